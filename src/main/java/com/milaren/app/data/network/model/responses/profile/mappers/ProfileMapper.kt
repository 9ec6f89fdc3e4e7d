/*
 * Converts a nullable profile response into a domain profile. It renames birthDate, avatar and
 * accountType, and fills defaults so that counters, flags and enum states are never null, even
 * when the response or a single field is missing.
 */
package com.milaren.app.data.network.model.responses.profile.mappers

import com.milaren.app.data.common.Mapper
import com.milaren.app.data.enums.FollowingInfo
import com.milaren.app.data.enums.ProfileStoryInfo
import com.milaren.app.data.network.model.responses.profile.ProfileResponse
import com.milaren.app.domain.entity.profile.ProfileEntity
import java.util.Locale

object ProfileMapper : Mapper<ProfileResponse?, ProfileEntity> {
    override fun map(input: ProfileResponse?): ProfileEntity {
        // The username is lowercased with the device's default locale. Counts default to 0, and
        // follow and story state default to the not-following and no-stories constants.
        // isLocationAllowed defaults to true, and every other flag defaults to false. A null input
        // therefore gives these defaults with null ids and text.
        return ProfileEntity(
            id = input?.id,
            username = input?.username?.lowercase(Locale.getDefault()),
            name = input?.name,
            description = input?.description,
            privacyType = input?.privacyType,
            email = input?.email,
            dateOfBirth = input?.birthDate,
            followers = input?.followers ?: 0,
            followings = input?.followings ?: 0,
            dots = input?.dots ?: 0,
            avatarUrl = input?.avatar,
            type = input?.accountType,
            followingFollowed = input?.followingFollowed ?: FollowingInfo.USER_NOT_FOLLOWING_AND_NOT_FOLLOWED,
            storyIndicator = input?.storyIndicator ?: ProfileStoryInfo.NO_STORIES,
            isCelebrity = input?.isCelebrity ?: false,
            isRequested = input?.isRequested ?: false,
            phone = input?.phone,
            website = input?.website,
            emailVerified = input?.emailVerified ?: false,
            phoneVerified = input?.phoneVerified ?: false,
            isLocationAllowed = input?.isLocationAllowed ?: true,
            isUserBlocked = input?.isUserBlocked ?: false,
            iAmBlocked = input?.iAmBlocked ?: false,
            locationStatus = input?.locationStatus
        )
    }
}
