/*
 * Reduces a chat message to the fields kept for an unsent copy, the reverse direction of
 * UnsentMessageEntityMapper.
 */
package com.milaren.app.domain.entity.chats.mappers

import com.milaren.app.data.common.Mapper
import com.milaren.app.domain.entity.chats.message.MessageToChatEntity
import com.milaren.app.domain.entity.chats.message.MessageUnsentEntity

object UnsentMessageMapper : Mapper<MessageToChatEntity, MessageUnsentEntity> {
    override fun map(input: MessageToChatEntity): MessageUnsentEntity {
        // A null id is replaced with the current time in milliseconds, so the copy still gets a
        // primary key. Only the preview image path is kept.
        return MessageUnsentEntity(
            timestamp = input.id ?: System.currentTimeMillis(),
            chatId = input.chatId,
            content = input.content,
            filePath = input.images?.prevImage,
            reply = input.reply
        )
    }
}
