/*
 * Gson model that groups one user's stories, so the profile appears once and each StoriesResponse
 * leaves it out.
 */
package com.milaren.app.data.network.model.responses.story

import com.milaren.app.data.network.model.responses.profile.ProfileResponse
import com.google.gson.annotations.SerializedName

class UsersStoriesResponse(
    @SerializedName("user") val user: ProfileResponse?,
    @SerializedName("stories") val stories: List<StoriesResponse>
)
