/*
 * Maps a nullable list of per-user story responses to UserStoryEntityNew items, one per response
 * and in the same order. Each item pairs the mapped profile with that user's stories.
 */
package com.milaren.app.data.network.model.responses.story.mappers

import com.milaren.app.data.common.Mapper
import com.milaren.app.data.network.model.responses.profile.mappers.ProfileMapper
import com.milaren.app.data.network.model.responses.story.UsersStoriesResponse
import com.milaren.app.domain.entity.usersStory.UserStoryEntityNew

object UsersStoryMapper : Mapper<List<UsersStoriesResponse>?, List<UserStoryEntityNew>> {
    override fun map(input: List<UsersStoriesResponse>?): List<UserStoryEntityNew> {
        // A null input skips the loop, so the result is an empty list rather than null.
        val userStoriesList = mutableListOf<UserStoryEntityNew>()

        input?.forEach {

            val storyUser = ProfileMapper.map(it.user)
            // stories is read without a safe call, so the response type declares it non-null. Each
            // story goes through StoriesMapper and the results are collected into an ArrayList.
            val stories = ArrayList(
                it.stories.map { story ->
                    StoriesMapper.map(story)
                }
            )

            userStoriesList.add(UserStoryEntityNew(storyUser, stories))
        }

        return userStoriesList
    }
}
