/*
 * Holds a nullable total count together with a ProfileListStoriesEntity value.
 */
package com.milaren.app.domain.entity.profile

class ProfileStoryEntity(
    val totalCount: Long?,
    val list: ProfileListStoriesEntity
)
