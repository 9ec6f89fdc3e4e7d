/*
 * Gson model of the call details carried by a chat message: room, duration, initiator and receiver
 * user ids, and the CallAction; every field may be null.
 */
package com.milaren.app.data.network.model.responses.socket.messagetochat

import com.milaren.app.data.network.model.requests.socket.CallAction
import com.google.gson.annotations.SerializedName

class CallMessageResponse(
    @SerializedName("room_id")
    val roomId: String?,
    @SerializedName("call_duration")
    val callDuration: Int?,
    @SerializedName("initiator_id")
    val initiatorId: Long?,
    @SerializedName("receiver_id")
    val receiverId: Long?,
    @SerializedName("action")
    val action: CallAction?
)
