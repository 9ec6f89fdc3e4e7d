/*
 * Extracts the user part of a flat pinned-chat payload into a ChatUserEntity, with the same flag
 * and story defaults as ChatUserMapper but no lastSeen.
 */
package com.milaren.app.data.network.model.responses.socket.initchat.mappers

import com.milaren.app.data.common.Mapper
import com.milaren.app.data.enums.ProfileStoryInfo
import com.milaren.app.data.network.model.responses.socket.initchat.PinnedChatResponse
import com.milaren.app.domain.entity.chats.initchat.ChatUserEntity
import java.util.Locale

object PinnedChatUserMapper : Mapper<PinnedChatResponse?, ChatUserEntity> {
    override fun map(input: PinnedChatResponse?): ChatUserEntity {
        // Here the username is lowercased with the US locale and takes the second slot, where
        // ChatUserMapper puts the lowercased name; the display name goes unchanged through the
        // name parameter.
        val username = input?.username?.lowercase(Locale.US)
        return ChatUserEntity(
            input?.userId,
            username,
            input?.avatar,
            input?.isCelebrity ?: false,
            input?.isOnline ?: false,
            null,
            storyIndicator = input?.storyIndicator ?: ProfileStoryInfo.NO_STORIES,
            name = input?.name
        )
    }
}
