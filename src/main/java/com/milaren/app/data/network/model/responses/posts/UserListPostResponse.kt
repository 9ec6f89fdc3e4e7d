/*
 * Gson model of a post inside a user's post list, with the author, the place and a list of
 * MediaResponse items instead of one media URL.
 */
package com.milaren.app.data.network.model.responses.posts

import com.milaren.app.data.network.model.responses.profile.ProfileResponse
import com.milaren.app.data.network.model.responses.story.PlaceResponse
import com.google.gson.annotations.SerializedName

/**
 * id is an Int here, while PostsResponse uses a Long id.
 */
class UserListPostResponse(
    @SerializedName("id")
    val id: Int?,
    @SerializedName("text")
    val text: String?,
    @SerializedName("user")
    val user: ProfileResponse?,
    @SerializedName("place")
    val place: PlaceResponse?,
    @SerializedName("media_files")
    val mediaFiles: List<MediaResponse>?
)
