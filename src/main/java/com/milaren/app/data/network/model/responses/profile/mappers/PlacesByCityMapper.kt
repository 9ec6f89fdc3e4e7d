/*
 * Turns a city's posts plus an optional profile into user stories, newest first, pairing every
 * story with that same profile and with a place built from the post and the city's coordinates.
 */
package com.milaren.app.data.network.model.responses.profile.mappers

import com.milaren.app.data.common.Mapper
import com.milaren.app.domain.entity.placeinfo.DotByCityEntity
import com.milaren.app.domain.entity.placeinfo.PlacesByCityEntity
import com.milaren.app.domain.entity.profile.ProfileEntity
import com.milaren.app.domain.entity.usersStory.PlaceEntity
import com.milaren.app.domain.entity.usersStory.StoriesEntity
import com.milaren.app.domain.entity.usersStory.StoryOfUserEntity
import kotlin.Pair

object PlacesByCityMapper : Mapper<Pair<PlacesByCityEntity, ProfileEntity?>, ArrayList<StoryOfUserEntity>> {
    override fun map(input: Pair<PlacesByCityEntity, ProfileEntity?>): ArrayList<StoryOfUserEntity> {
        return mutableListOf<StoryOfUserEntity>().apply {
            // Sorting by createdAt descending puts the newest post first, and a null posts list
            // skips the loop, so the result is empty. The two positional false arguments fill the
            // StoriesEntity parameters between updatedDate and viewCount.
            input.first.posts?.sortedByDescending { it.createdAt }?.forEach {
                add(
                    StoryOfUserEntity(
                        user = input.second,
                        story = StoriesEntity(
                            id = it.id,
                            place = getPlaceEntity(input.first, it),
                            mediaUrl = it.media,
                            thumb = it.thumb,
                            updatedDate = it.createdAt,
                            false,
                            false,
                            viewCount = it.viewCount
                        )
                    )
                )
            }
        } as ArrayList<StoryOfUserEntity>
    }

    /**
     * Takes id, title and city from the post but the coordinates from the city. Missing
     * coordinates fall back to 0.0 for both latitude and longitude.
     */
    private fun getPlaceEntity(place: PlacesByCityEntity, it: DotByCityEntity): PlaceEntity {
        return PlaceEntity(
            id = it.placeId,
            title = it.title,
            city = it.city,
            latitude = place.coordinates?.latitude ?: 0.0,
            longitude = place.coordinates?.longitude ?: 0.0
        )
    }
}
