/*
 * Builds a UsersNotificationEntity from a notification response paired with a RequestType that the
 * caller chooses. Identity, avatar, name, dots and time are copied from the response as they are,
 * and only the username is normalised.
 */
package com.milaren.app.data.network.model.responses.notifications.mappers

import com.milaren.app.data.common.Mapper
import com.milaren.app.data.enums.ProfileStoryInfo
import com.milaren.app.data.network.model.responses.notifications.UsersNotificationResponse
import com.milaren.app.domain.entity.RequestType
import com.milaren.app.domain.entity.UsersNotificationEntity
import java.util.Locale

object UsersNotificationMapper : Mapper<Pair<UsersNotificationResponse, RequestType>, UsersNotificationEntity> {
    /**
     * Lower-casing with Locale.US keeps the username the same on every device locale, so "User_A"
     * always becomes "user_a". A missing celebrity flag becomes false, and a missing story
     * indicator becomes NO_STORIES.
     */
    override fun map(input: Pair<UsersNotificationResponse, RequestType>) =
        UsersNotificationEntity(
            id = input.first.id,
            avatarUrl = input.first.avatarUrl,
            username = input.first.username?.lowercase(Locale.US),
            name = input.first.name,
            dots = input.first.dots,
            requestType = input.second,
            timeAdded = input.first.timeAdded,
            isCelebrity = input.first.isCelebrity ?: false,
            storyIndicator = input.first.storyIndicator ?: ProfileStoryInfo.NO_STORIES
        )
}
