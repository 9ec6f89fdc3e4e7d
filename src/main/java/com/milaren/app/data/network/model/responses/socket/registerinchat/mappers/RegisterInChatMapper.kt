/*
 * Builds a RegisterInChatEntity from a possibly null RegisterInChatResponse by copying success and
 * userId unchanged; a null input gives an entity with both fields null instead of failing.
 */
package com.milaren.app.data.network.model.responses.socket.registerinchat.mappers

import com.milaren.app.data.common.Mapper
import com.milaren.app.data.network.model.responses.socket.registerinchat.RegisterInChatResponse
import com.milaren.app.domain.entity.chats.registerinchat.RegisterInChatEntity

object RegisterInChatMapper : Mapper<RegisterInChatResponse?, RegisterInChatEntity> {
    override fun map(input: RegisterInChatResponse?): RegisterInChatEntity {
        return RegisterInChatEntity(
            success = input?.success,
            userId = input?.userId
        )
    }
}
