/*
 * Gson payload naming the chat for an upload by its id, which may be null.
 */
package com.milaren.app.data.network.model.requests.socket

import com.google.gson.annotations.SerializedName

class UploadMediaToChatRequest(
    @SerializedName("chat_id") val chatId: Long?,
)
