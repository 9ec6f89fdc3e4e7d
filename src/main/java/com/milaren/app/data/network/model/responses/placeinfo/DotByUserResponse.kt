/*
 * Holds one post from a user's listing as Gson parses it. It carries no place fields;
 * DotByUserMapper takes those from the enclosing place instead.
 */
package com.milaren.app.data.network.model.responses.placeinfo

import com.google.gson.annotations.SerializedName
import java.util.Date

class DotByUserResponse(
    @SerializedName("id")
    val id: Long?,
    @SerializedName("media_url")
    val mediaUrl: String?,
    @SerializedName("media_preview")
    val thumb: String?,
    @SerializedName("updated_at")
    val updatedAt: Date?,
    @SerializedName("is_muted")
    val isMuted: Boolean?,
    @SerializedName("seen")
    val seen: Boolean?
)
