/*
 * Maps a chat's last message from the socket payload to a LastMessageEntity. It keeps only the ids
 * of any attached story or post and hands the call part to CallMessageMapper.
 */
package com.milaren.app.data.network.model.responses.socket.initchat.mappers

import com.milaren.app.data.common.Mapper
import com.milaren.app.data.network.model.responses.socket.initchat.LastMessageResponse
import com.milaren.app.data.network.model.responses.socket.messagetochat.mappers.CallMessageMapper
import com.milaren.app.domain.entity.chats.initchat.LastMessageEntity

object LastMessageMapper : Mapper<LastMessageResponse?, LastMessageEntity?> {
    override fun map(input: LastMessageResponse?): LastMessageEntity? {
        // Unlike the other mappers here, null input yields null rather than an entity with empty
        // fields.
        input ?: return null

        val story = input.story
        val post = input.post

        return LastMessageEntity(
            input.id,
            input.userId,
            input.chatId,
            input.imageId,
            input.isoTime,
            story?.id,
            post?.id,
            CallMessageMapper.map(input.call),
            input.content
        )
    }
}
