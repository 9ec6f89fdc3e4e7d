/*
 * Gson model of a full post with its author, place and viewer-specific flags such as liked, muted
 * and seen. PostsMapper turns it into a PostEntity and fills null flags with false and null counts
 * with 0.
 */
package com.milaren.app.data.network.model.responses.posts

import com.milaren.app.data.network.model.responses.profile.ProfileResponse
import com.milaren.app.data.network.model.responses.story.PlaceResponse
import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Several names differ from their JSON keys: song_title becomes audio, time_created becomes
 * postDate, seen_num becomes seenCount and media_preview becomes thumb.
 */
class PostsResponse(
    @SerializedName("id")
    val id: Long?,
    @SerializedName("text")
    val text: String?,
    @SerializedName("media_url")
    val mediaUrl: String?,
    @SerializedName("media_preview")
    val thumb: String?,
    @SerializedName("song_title")
    val audio: String?,
    @SerializedName("time_created")
    val postDate: Date?,
    @SerializedName("place")
    val place: PlaceResponse?,
    @SerializedName("is_liked")
    val isLiked: Boolean?,
    @SerializedName("likes")
    val likes: Int?,
    @SerializedName("seen_num")
    val seenCount: Int?,
    @SerializedName("is_muted")
    val isMuted: Boolean?,
    @SerializedName("seen")
    val seen: Boolean?,
    @SerializedName("is_private")
    val isPrivate: Boolean?,
    @SerializedName("user")
    val user: ProfileResponse?
)
