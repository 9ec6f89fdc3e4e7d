/*
 * Turns a locally stored unsent message back into a chat message so it can be shown in the
 * conversation, marked as not yet sent.
 */
package com.milaren.app.domain.entity.chats.mappers

import com.milaren.app.data.common.Mapper
import com.milaren.app.domain.entity.chats.message.MessageToChatEntity
import com.milaren.app.domain.entity.chats.message.MessageToChatImagesEntity
import com.milaren.app.domain.entity.chats.message.MessageUnsentEntity
import java.util.Date

object UnsentMessageEntityMapper : Mapper<MessageUnsentEntity, MessageToChatEntity> {
    override fun map(input: MessageUnsentEntity): MessageToChatEntity {
        // The timestamp serves as both the message id and its time: a timestamp of 5000 gives id
        // 5000 and a Date five seconds after the epoch. The single file path fills both image
        // slots, so getImageMessage returns it either way.
        return MessageToChatEntity(
            id = input.timestamp,
            chatId = input.chatId,
            content = input.content,
            images = MessageToChatImagesEntity(
                originImage = input.filePath,
                prevImage = input.filePath,
            ),
            isoTime = Date(input.timestamp),
            isSent = false,
            reply = input.reply
        )
    }
}
