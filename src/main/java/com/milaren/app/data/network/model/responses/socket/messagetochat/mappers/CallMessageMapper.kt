/*
 * Builds a call-summary entity from a socket call message, keeping the room id and both user ids
 * as sent.
 */
package com.milaren.app.data.network.model.responses.socket.messagetochat.mappers

import com.milaren.app.data.common.Mapper
import com.milaren.app.data.network.model.responses.socket.messagetochat.CallMessageResponse
import com.milaren.app.domain.entity.chats.message.CallMessageEntity

object CallMessageMapper : Mapper<CallMessageResponse?, CallMessageEntity?> {

    /**
     * Null input maps to null; a missing callDuration becomes 0 seconds, so the entity always
     * holds a number.
     */
    override fun map(input: CallMessageResponse?) = input?.run {
        CallMessageEntity(
            roomId = roomId,
            initiatorId = initiatorId,
            receiverId = receiverId,
            durationSeconds = callDuration ?: 0
        )
    }
}
