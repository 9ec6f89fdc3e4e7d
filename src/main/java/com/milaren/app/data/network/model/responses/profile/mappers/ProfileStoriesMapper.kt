/*
 * Wraps the paged stories response by copying totalCount as is, which may be null. The nested list
 * goes through ProfileStoriesListMapper, which still builds a non-null entity when the list or the
 * whole response is missing.
 */
package com.milaren.app.data.network.model.responses.profile.mappers

import com.milaren.app.data.common.Mapper
import com.milaren.app.data.network.model.responses.profile.ProfileStoriesResponse
import com.milaren.app.domain.entity.profile.ProfileStoryEntity

object ProfileStoriesMapper : Mapper<ProfileStoriesResponse?, ProfileStoryEntity> {
    override fun map(input: ProfileStoriesResponse?): ProfileStoryEntity {
        return ProfileStoryEntity(
            totalCount = input?.totalCount, list = ProfileStoriesListMapper.map(input?.list)
        )
    }
}
