package com.milaren.app.data.network.model.responses.story.mappers

import com.milaren.app.data.common.Mapper
import com.milaren.app.data.enums.ProfileStoryInfo
import com.milaren.app.domain.entity.search.ProfileSuggestionEntity
import com.milaren.app.domain.entity.search.RecentSearchEntity
import java.util.Locale

/**
 * contentId becomes recordId and the recent entry's id becomes userId.
 */
object RecentProfileMapper : Mapper<RecentSearchEntity, ProfileSuggestionEntity> {
    override fun map(input: RecentSearchEntity): ProfileSuggestionEntity {

        return ProfileSuggestionEntity(
            recordId = input.contentId,
            userId = input.id,
            username = input.username?.lowercase(Locale.getDefault()),
            name = input.name,
            dotsCount = input.dotsCount ?: 0,
            imageUrl = input.avatarUrl,
            isCelebrity = input.isCelebrity ?: false,
            isPrivate = input.isPrivate ?: false,
            isFollowed = input.isFollowed ?: false,
            storyIndicatorInfo = input.storyIndicatorInfo ?: ProfileStoryInfo.NO_STORIES
        )
    }

}
