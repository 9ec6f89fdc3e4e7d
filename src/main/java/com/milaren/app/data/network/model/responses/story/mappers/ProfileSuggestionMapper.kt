/*
 * Converts a possibly null profile response into a ProfileSuggestionEntity, lowercasing the
 * username and reducing privacy type and follow state to booleans.
 */
package com.milaren.app.data.network.model.responses.story.mappers

import com.milaren.app.data.common.Mapper
import com.milaren.app.data.enums.ProfileStoryInfo
import com.milaren.app.data.enums.UserPrivacyType
import com.milaren.app.data.enums.isFollowed
import com.milaren.app.data.network.model.responses.profile.ProfileResponse
import com.milaren.app.domain.entity.search.ProfileSuggestionEntity
import java.util.Locale

object ProfileSuggestionMapper : Mapper<ProfileResponse?, ProfileSuggestionEntity> {
    override fun map(input: ProfileResponse?): ProfileSuggestionEntity {

        // A null input gives null id, name, counts and avatar, false for every flag and NO_STORIES
        // as the indicator. The username is lowercased with the device's default locale. isPrivate
        // is true only for UserPrivacyType.PRIVATE, and isFollowed comes from isFollowed() on
        // followingFollowed, falling back to false when that value is null.
        return ProfileSuggestionEntity(
            id = input?.id,
            username = input?.username?.lowercase(Locale.getDefault()),
            name = input?.name,
            storiesAndDots = input?.storiesAndDotsCount,
            avatarUrl = input?.avatar,
            isCelebrity = input?.isCelebrity ?: false,
            isPrivate = input?.privacyType == UserPrivacyType.PRIVATE,
            isFollowed = input?.followingFollowed?.isFollowed() ?: false,
            visitedPlaces = input?.visitedPlaces,
            storyIndicatorInfo = input?.storyIndicator ?: ProfileStoryInfo.NO_STORIES
        )
    }

}
