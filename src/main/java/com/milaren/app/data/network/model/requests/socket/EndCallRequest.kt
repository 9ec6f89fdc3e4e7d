/*
 * Gson payload reporting a finished call with its room, chat, both participant ids and an integer
 * duration.
 */
package com.milaren.app.data.network.model.requests.socket

import com.google.gson.annotations.SerializedName

class EndCallRequest(
    @SerializedName("room_id") val roomId: String,
    @SerializedName("call_duration") val callDuration: Int,
    @SerializedName("chat_id") val chatId: Long,
    @SerializedName("initiator_id") val initiatorId: Long,
    @SerializedName("receiver_id") val receiverId: Long
)
