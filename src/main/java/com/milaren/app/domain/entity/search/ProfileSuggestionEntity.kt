/*
 * Holds one profile suggestion; id and recentId default to -1 rather than null.
 */
package com.milaren.app.domain.entity.search

import com.milaren.app.data.enums.ProfileStoryInfo

/**
 * storyIndicatorInfo is a var, so it can be changed after the suggestion is built.
 */
class ProfileSuggestionEntity(
    val id: Long? = -1,
    val recentId: Long? = -1,
    val username: String? = null,
    val name: String? = null,
    val storiesAndDots: Int? = null,
    val avatarUrl: String? = null,
    val isCelebrity: Boolean = false,
    val isPrivate: Boolean = false,
    val isFollowed: Boolean = false,
    val visitedPlaces: String? = null,
    var storyIndicatorInfo: ProfileStoryInfo = ProfileStoryInfo.NO_STORIES
)
