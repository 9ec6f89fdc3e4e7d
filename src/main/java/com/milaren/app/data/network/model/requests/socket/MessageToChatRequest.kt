/*
 * Gson payload for a chat message in which every field is optional and defaults to null.
 */
package com.milaren.app.data.network.model.requests.socket

import com.google.gson.annotations.SerializedName

class MessageToChatRequest(
    @SerializedName("chat_id") val chatId: Long? = null,
    @SerializedName("text") val content: String? = null,
    @SerializedName("message_id") val replyId: Long? = null,
)
