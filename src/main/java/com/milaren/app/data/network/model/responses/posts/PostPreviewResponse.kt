/*
 * Gson model of a post preview as the server sends it, with every field nullable so a missing JSON
 * key leaves that field null.
 */
package com.milaren.app.data.network.model.responses.posts

import com.milaren.app.data.network.model.responses.story.PlaceResponse
import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * The JSON keys media_preview and views_count are read into thumb and seenCount.
 */
class PostPreviewResponse(
    @SerializedName("id")
    val id: Long?,
    @SerializedName("place")
    val place: PlaceResponse?,
    @SerializedName("media_url")
    val mediaUrl: String?,
    @SerializedName("media_preview")
    val thumb: String?,
    @SerializedName("post_date")
    val postDate: Date?,
    @SerializedName("views_count")
    val seenCount: Int?
)
