/*
 * Converts a read-chat socket reply into its domain entity.
 */
package com.milaren.app.data.network.model.responses.socket.readchat.mappers

import com.milaren.app.data.common.Mapper
import com.milaren.app.data.network.model.responses.socket.readchat.ReadChatResponse
import com.milaren.app.domain.entity.chats.readchat.ReadChatEntity

object ReadChatMapper : Mapper<ReadChatResponse?, ReadChatEntity> {

    /**
     * Passes chatId and success through unchanged, so a null response gives an entity with both
     * fields null instead of null.
     */
    override fun map(input: ReadChatResponse?) =
        ReadChatEntity(
            chatId = input?.chatId,
            success = input?.success
        )
}
