/*
 * Gson model pairing one user's profile with a list of their StoriesResponse items. Unlike the
 * other fields here, stories is typed non-null.
 */
package com.milaren.app.data.network.model.responses.profile

import com.milaren.app.data.network.model.responses.story.StoriesResponse
import com.google.gson.annotations.SerializedName

class ProfileStoriesListResponse(
    @SerializedName("user")
    val user: ProfileResponse?,
    @SerializedName("stories")
    val stories: List<StoriesResponse>
)
