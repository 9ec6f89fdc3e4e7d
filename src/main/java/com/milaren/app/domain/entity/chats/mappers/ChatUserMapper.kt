/*
 * Converts a possibly null chat participant into a profile: with null input every nullable field
 * stays null, the story indicator falls back to NO_STORIES and the celebrity flag to false.
 */
package com.milaren.app.domain.entity.chats.mappers

import com.milaren.app.data.common.Mapper
import com.milaren.app.data.enums.ProfileStoryInfo
import com.milaren.app.domain.entity.chats.initchat.ChatUserEntity
import com.milaren.app.domain.entity.profile.ProfileEntity

object ChatUserMapper : Mapper<ChatUserEntity?, ProfileEntity> {
    override fun map(input: ChatUserEntity?): ProfileEntity {
        return ProfileEntity(
            id = input?.id,
            username = input?.username,
            storyIndicator = input?.storyIndicator ?: ProfileStoryInfo.NO_STORIES,
            avatarUrl = input?.avatar,
            isCelebrity = input?.isCelebrity ?: false
        )
    }
}
