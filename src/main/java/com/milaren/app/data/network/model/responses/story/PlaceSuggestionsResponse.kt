/*
 * Gson model for a place suggestion, where the stories_and_dots_count key fills postsCount.
 */
package com.milaren.app.data.network.model.responses.story

import com.google.gson.annotations.SerializedName

class PlaceSuggestionsResponse(
    @SerializedName("id") val id: Long?,
    @SerializedName("title") val title: String?,
    @SerializedName("stories_and_dots_count") val postsCount: Int?
)
