/*
 * Builds a UsersNotificationEntity from an update response, copying the ids, avatar, name, time,
 * post preview and UpdateType straight across.
 */
package com.milaren.app.data.network.model.responses.notifications.mappers

import com.milaren.app.data.common.Mapper
import com.milaren.app.data.enums.ProfileStoryInfo
import com.milaren.app.data.network.model.responses.notifications.UsersUpdateResponse
import com.milaren.app.domain.entity.UsersNotificationEntity
import java.util.Locale

object UsersUpdatesMapper : Mapper<UsersUpdateResponse, UsersNotificationEntity> {
    /**
     * The username is lower-cased with Locale.US so the result does not depend on the device
     * locale, for example "User_A" becomes "user_a". A null celebrity flag becomes false, and a
     * null story indicator becomes NO_STORIES.
     */
    override fun map(input: UsersUpdateResponse) =
        UsersNotificationEntity(
            id = input.id,
            userId = input.userId,
            avatarUrl = input.avatarUrl,
            username = input.username?.lowercase(Locale.US),
            name = input.name,
            timeAdded = input.timeAdded,
            isCelebrity = input.isCelebrity ?: false,
            postId = input.postId,
            postThumb = input.postThumb,
            type = input.type,
            storyIndicator = input.storyIndicator ?: ProfileStoryInfo.NO_STORIES
        )
}
