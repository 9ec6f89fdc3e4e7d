/*
 * Gson payload carrying one chat id, which is optional and null by default.
 */
package com.milaren.app.data.network.model.requests.socket

import com.google.gson.annotations.SerializedName

class ReadChatRequest(
    @SerializedName("chat_id") val chatId: Long? = null,
)
