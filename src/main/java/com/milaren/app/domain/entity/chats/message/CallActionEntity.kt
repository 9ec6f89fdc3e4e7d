/*
 * Holds a call action together with its room and the two participants' ids.
 */
package com.milaren.app.domain.entity.chats.message

import com.milaren.app.data.network.model.requests.socket.CallAction

class CallActionEntity(
    val roomId: String?,
    val initiatorId: Long?,
    val receiverId: Long?,
    val action: CallAction
)
