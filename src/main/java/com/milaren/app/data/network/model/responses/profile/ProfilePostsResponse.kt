/*
 * Gson model of a post as listed on a profile, keyed by post_id rather than id, with text, media
 * URL and place, all nullable.
 */
package com.milaren.app.data.network.model.responses.profile

import com.milaren.app.data.network.model.responses.story.PlaceResponse
import com.google.gson.annotations.SerializedName

class ProfilePostsResponse(
    @SerializedName("post_id")
    val postId: Long?,
    @SerializedName("text")
    val text: String?,
    @SerializedName("media_url")
    val mediaUrl: String?,
    @SerializedName("place")
    val place: PlaceResponse?,
)
