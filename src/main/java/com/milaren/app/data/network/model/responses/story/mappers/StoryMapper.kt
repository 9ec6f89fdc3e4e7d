/*
 * Converts one nullable story response into a StoryOfUserEntity that pairs the author's profile
 * with a StoriesEntity. Every field is read through safe calls, so even a null response produces
 * an entity. The author and place are handed to ProfileMapper and PlaceMapper.
 */
package com.milaren.app.data.network.model.responses.story.mappers

import com.milaren.app.data.common.Mapper
import com.milaren.app.data.network.model.responses.profile.mappers.ProfileMapper
import com.milaren.app.data.network.model.responses.story.StoryResponse
import com.milaren.app.domain.entity.profile.ProfileEntity
import com.milaren.app.domain.entity.usersStory.PlaceEntity
import com.milaren.app.domain.entity.usersStory.StoriesEntity
import com.milaren.app.domain.entity.usersStory.StoryOfUserEntity
import java.util.Date

object StoryMapper : Mapper<StoryResponse?, StoryOfUserEntity> {
    override fun map(input: StoryResponse?): StoryOfUserEntity {
        // updatedDate uses updatedAt and falls back to timeCreated only when updatedAt is null.
        // For example, a response with no updatedAt but a creation time gets that creation time as
        // its updatedDate. isMuted and isPrivate default to false and viewCount defaults to 0,
        // while id, mediaUrl, thumb and seen stay null when missing.
        return StoryOfUserEntity(
            user = ProfileMapper.map(input?.user),
            story = StoriesEntity(
                id = input?.id,
                place = PlaceMapper.map(input?.place),
                mediaUrl = input?.mediaUrl,
                thumb = input?.thumb,
                updatedDate = input?.updatedAt ?: input?.timeCreated,
                seen = input?.seen,
                isMuted = input?.isMuted ?: false,
                isPrivate = input?.isPrivate ?: false,
                viewCount = input?.seenCount ?: 0
            )
        )
    }
}
