/*
 * Builds a user's story list by reusing ProfileMapper for the owner and StoriesMapper for each
 * story. A null response gives a default profile and an empty list.
 */
package com.milaren.app.data.network.model.responses.profile.mappers

import com.milaren.app.data.common.Mapper
import com.milaren.app.data.network.model.responses.profile.ProfileStoriesListResponse
import com.milaren.app.data.network.model.responses.story.mappers.StoriesMapper
import com.milaren.app.domain.entity.profile.ProfileListStoriesEntity

object ProfileStoriesListMapper : Mapper<ProfileStoriesListResponse?, ProfileListStoriesEntity> {
    override fun map(input: ProfileStoriesListResponse?): ProfileListStoriesEntity {
        // mapNotNull drops any story for which StoriesMapper returns null.
        return ProfileListStoriesEntity(
            user = ProfileMapper.map(input?.user),
            stories = input?.stories?.mapNotNull { StoriesMapper.map(it) } ?: listOf()
        )
    }
}
