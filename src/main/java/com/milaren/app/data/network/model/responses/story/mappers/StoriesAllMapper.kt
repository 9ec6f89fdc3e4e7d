/*
 * Groups per-place story responses into a map from place id to that place's stories, each
 * converted by StoryMapper.
 */
package com.milaren.app.data.network.model.responses.story.mappers

import com.milaren.app.data.common.Mapper
import com.milaren.app.data.network.model.responses.story.PlacesStoriesResponse
import com.milaren.app.domain.entity.usersStory.StoryOfUserEntity

object StoriesAllMapper : Mapper<List<PlacesStoriesResponse>?, HashMap<Long, java.util.ArrayList<StoryOfUserEntity>>> {
    override fun map(input: List<PlacesStoriesResponse>?): HashMap<Long, java.util.ArrayList<StoryOfUserEntity>> {
        // A null input gives an empty map. Places without an id all share key -1. Because toMap
        // keeps the last pair for each key, a repeated place id keeps only its final story list.
        return HashMap(
            input?.map {
                Pair(
                    it.place?.id ?: -1,
                    arrayListOf<StoryOfUserEntity>().apply {
                        this.addAll(
                            it.stories.map { story ->
                                return@map StoryMapper.map(story)
                            }
                        )
                    })
            }?.toMap().orEmpty()
        )
    }
}
