/*
 * Converts a recent-search response into a RecentSearchEntity, the type that RecentPlaceMapper and
 * RecentProfileMapper read, copying most fields unchanged.
 */
package com.milaren.app.data.network.model.responses.story.mappers

import com.milaren.app.data.common.Mapper
import com.milaren.app.data.enums.UserPrivacyType
import com.milaren.app.data.enums.isFollowed
import com.milaren.app.data.network.model.responses.story.RecentSearchResponse
import com.milaren.app.domain.entity.search.RecentSearchEntity

object RecentSearchItemMapper : Mapper<RecentSearchResponse, RecentSearchEntity> {
    override fun map(input: RecentSearchResponse): RecentSearchEntity {

        // isPrivate is true only for PRIVATE, and isFollowed is false when followingFollowed is
        // null. The other nullable fields, including isCelebrity, dotsCount and storyIndicator,
        // are kept as received, and the username keeps its case, so the readers apply their own
        // defaults.
        return RecentSearchEntity(
            id = input.id,
            contentId = input.contentId,
            name = input.name,
            title = input.title,
            username = input.username,
            avatarUrl = input.avatar_url,
            dotsCount = input.dotsCount,
            isCelebrity = input.isCelebrity,
            isPrivate = input.privacyType == UserPrivacyType.PRIVATE,
            isFollowed = input.followingFollowed?.isFollowed() ?: false,
            type = input.type,
            storyIndicatorInfo = input.storyIndicator
        )
    }

}
