/*
 * Gson payload answering a call: the room, both participant ids, the chat, and whether the call
 * was accepted or rejected.
 */
package com.milaren.app.data.network.model.requests.socket

import com.google.gson.annotations.SerializedName

class CallActionRequest(
    @SerializedName("room_id") val roomId: String,
    @SerializedName("initiator_id") val initiatorId: Long,
    @SerializedName("receiver_id") val receiverId: Long,
    @SerializedName("action") val action: CallAction,
    @SerializedName("chat_id") val chatId: Long,
)
