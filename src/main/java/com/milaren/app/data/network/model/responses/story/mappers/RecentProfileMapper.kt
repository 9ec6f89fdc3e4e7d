/*
 * Rebuilds a ProfileSuggestionEntity from a stored recent-search entry, so recent profiles share
 * the type used for network profile suggestions.
 */
package com.milaren.app.data.network.model.responses.story.mappers

import com.milaren.app.data.common.Mapper
import com.milaren.app.data.enums.ProfileStoryInfo
import com.milaren.app.domain.entity.search.ProfileSuggestionEntity
import com.milaren.app.domain.entity.search.RecentSearchEntity
import java.util.Locale

/**
 * contentId becomes id and the recent entry's id becomes recentId.
 */
object RecentProfileMapper : Mapper<RecentSearchEntity, ProfileSuggestionEntity> {
    override fun map(input: RecentSearchEntity): ProfileSuggestionEntity {

        // Unlike ProfileSuggestionMapper, storiesAndDots falls back to 0 rather than null, and the
        // privacy and follow flags are already booleans, so each null becomes false. visitedPlaces
        // is not passed and takes the constructor's default. The username is lowercased here
        // because RecentSearchItemMapper stores it as received.
        return ProfileSuggestionEntity(
            id = input.contentId,
            recentId = input.id,
            username = input.username?.lowercase(Locale.getDefault()),
            name = input.name,
            storiesAndDots = input.dotsCount ?: 0,
            avatarUrl = input.avatarUrl,
            isCelebrity = input.isCelebrity ?: false,
            isPrivate = input.isPrivate ?: false,
            isFollowed = input.isFollowed ?: false,
            storyIndicatorInfo = input.storyIndicatorInfo ?: ProfileStoryInfo.NO_STORIES
        )
    }

}
