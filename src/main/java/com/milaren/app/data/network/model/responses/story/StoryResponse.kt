/*
 * Gson model for one story that carries its own author profile and place, used in
 * PlacesStoriesResponse, whose stories are grouped by place rather than by user.
 */
package com.milaren.app.data.network.model.responses.story

import com.milaren.app.data.network.model.responses.profile.ProfileResponse
import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * mediaUrl is the only field declared as a non-null type, and the keys seen_num and media_preview
 * fill seenCount and thumb.
 */
class StoryResponse(
    @SerializedName("id") val id: Long?,
    @SerializedName("user") val user: ProfileResponse?,
    @SerializedName("place") val place: PlaceResponse?,
    @SerializedName("updated_at") val updatedAt: Date?,
    @SerializedName("time_created") val timeCreated: Date?,
    @SerializedName("media_url") val mediaUrl: String,
    @SerializedName("media_preview") val thumb: String?,
    @SerializedName("seen_num") val seenCount: Int?,
    @SerializedName("is_muted") val isMuted: Boolean?,
    @SerializedName("is_private") val isPrivate: Boolean?,
    @SerializedName("seen") val seen: Boolean?
)
