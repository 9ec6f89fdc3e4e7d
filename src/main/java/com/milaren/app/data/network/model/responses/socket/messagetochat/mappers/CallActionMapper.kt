/*
 * Turns a socket call message into a call-action entity, passing the room id and both user ids
 * through unchanged.
 */
package com.milaren.app.data.network.model.responses.socket.messagetochat.mappers

import com.milaren.app.data.common.Mapper
import com.milaren.app.data.network.model.requests.socket.CallAction
import com.milaren.app.data.network.model.responses.socket.messagetochat.CallMessageResponse
import com.milaren.app.domain.entity.chats.message.CallActionEntity

object CallActionMapper : Mapper<CallMessageResponse?, CallActionEntity?> {

    /**
     * Null input gives null; a message with no action is read as CallAction.REJECT, so the
     * entity's action is never null.
     */
    override fun map(input: CallMessageResponse?) = input?.run {
        CallActionEntity(
            roomId = roomId,
            initiatorId = initiatorId,
            receiverId = receiverId,
            action = action ?: CallAction.REJECT
        )
    }
}
