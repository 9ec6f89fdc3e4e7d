/*
 * Pairs a possibly null profile with its list of stories.
 */
package com.milaren.app.domain.entity.profile

import com.milaren.app.domain.entity.usersStory.StoriesEntity

class ProfileListStoriesEntity(
    val user: ProfileEntity?,
    val stories: List<StoriesEntity>
)
