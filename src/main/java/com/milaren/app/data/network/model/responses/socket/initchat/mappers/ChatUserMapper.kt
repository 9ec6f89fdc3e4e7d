/*
 * Converts a nullable chat user from the socket payload into a ChatUserEntity, filling in defaults
 * so an entity is built even when the input is null.
 */
package com.milaren.app.data.network.model.responses.socket.initchat.mappers

import com.milaren.app.data.common.Mapper
import com.milaren.app.data.enums.ProfileStoryInfo
import com.milaren.app.data.network.model.responses.socket.initchat.ChatUserResponse
import com.milaren.app.domain.entity.chats.initchat.ChatUserEntity
import java.util.Locale

object ChatUserMapper : Mapper<ChatUserResponse?, ChatUserEntity> {
    /**
     * Null input gives null id, name, avatar and lastSeen, both flags false and NO_STORIES.
     */
    override fun map(input: ChatUserResponse?) = ChatUserEntity(
        input?.id,
        input?.name?.lowercase(Locale.US),
        input?.avatar,
        input?.isCelebrity ?: false,
        input?.isOnline ?: false,
        input?.lastSeen,
        input?.storyIndicator ?: ProfileStoryInfo.NO_STORIES
    )
}
