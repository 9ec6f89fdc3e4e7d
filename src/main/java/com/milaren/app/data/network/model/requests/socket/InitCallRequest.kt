/*
 * Gson payload starting a call in a room with one user of a chat.
 */
package com.milaren.app.data.network.model.requests.socket

import com.google.gson.annotations.SerializedName

class InitCallRequest(
    @SerializedName("room_id") val roomId: String,
    @SerializedName("receiver_id") val userId: Long,
    @SerializedName("chat_id") val chatId: Long,
)
