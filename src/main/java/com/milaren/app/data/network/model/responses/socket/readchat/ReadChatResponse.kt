/*
 * Gson model for a socket reply that reports whether a chat was marked as read.
 */
package com.milaren.app.data.network.model.responses.socket.readchat

import com.google.gson.annotations.SerializedName

class ReadChatResponse(
    @SerializedName("chat_id")
    val chatId: Long?,
    @SerializedName("success")
    val success: Boolean?
)
