/*
 * Builds a profile entity from a user notification entity. It uses userId as the profile id and
 * copies username, name, avatar URL, story indicator and celebrity flag unchanged.
 */
package com.milaren.app.domain.entity.mappers

import com.milaren.app.data.common.Mapper
import com.milaren.app.domain.entity.UsersNotificationEntity
import com.milaren.app.domain.entity.profile.ProfileEntity

object RequestProfileMapper : Mapper<UsersNotificationEntity, ProfileEntity> {

    override fun map(input: UsersNotificationEntity) = with(input) {
        ProfileEntity(
            id = userId,
            username = username,
            name = name,
            avatarUrl = avatarUrl,
            storyIndicator = storyIndicator,
            isCelebrity = isCelebrity
        )
    }

}
