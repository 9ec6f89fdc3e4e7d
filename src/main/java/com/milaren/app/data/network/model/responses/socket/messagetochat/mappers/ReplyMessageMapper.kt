/*
 * Maps the quoted message attached to a reply into a reply entity, renaming the response id to
 * messageId.
 */
package com.milaren.app.data.network.model.responses.socket.messagetochat.mappers

import com.milaren.app.data.common.Mapper
import com.milaren.app.data.network.model.responses.socket.messagetochat.ReplyMessageResponse
import com.milaren.app.domain.entity.chats.message.ReplyMessageEntity

object ReplyMessageMapper : Mapper<ReplyMessageResponse?, ReplyMessageEntity?> {

    /**
     * Returns null when nothing is quoted, so MessageToChatMapper stores a null reply.
     */
    override fun map(input: ReplyMessageResponse?) = input?.run {
        ReplyMessageEntity(
            messageId = id,
            username = username,
            content = content,
            thumb = thumb
        )
    }
}
