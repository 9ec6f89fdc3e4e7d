/*
 * Gson model for one story with no author field, used inside UsersStoriesResponse, where the user
 * is given once for the whole list.
 */
package com.milaren.app.data.network.model.responses.story

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * The Date fields parse only if the Gson date format matches the server's timestamps, and the
 * media_preview key fills thumb.
 */
class StoriesResponse(
    @SerializedName("id") val id: Long?,
    @SerializedName("place") val place: PlaceResponse?,
    @SerializedName("media_url") val mediaUrl: String?,
    @SerializedName("media_preview") val thumb: String?,
    @SerializedName("updated_at") val updatedAt: Date?,
    @SerializedName("time_created") val timeCreated: Date?,
    @SerializedName("seen_num") val seenCount: Int?,
    @SerializedName("is_muted") val isMuted: Boolean?,
    @SerializedName("is_private") val isPrivate: Boolean?,
    @SerializedName("seen") val seen: Boolean?
)
