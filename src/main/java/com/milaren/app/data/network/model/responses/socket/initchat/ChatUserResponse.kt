/*
 * Gson model of a chat member's profile and presence, including a last-seen date and a story
 * indicator; all fields are nullable, so absent JSON keys stay null.
 */
package com.milaren.app.data.network.model.responses.socket.initchat

import com.milaren.app.data.enums.ProfileStoryInfo
import com.google.gson.annotations.SerializedName
import java.util.Date

class ChatUserResponse(
    @SerializedName("id") val id: Long?,
    @SerializedName("name") val name: String?,
    @SerializedName("avatar") val avatar: String?,
    @SerializedName("is_celebrity") val isCelebrity: Boolean?,
    @SerializedName("is_online") val isOnline: Boolean?,
    @SerializedName("last_seen") val lastSeen: Date?,
    @SerializedName("story_indicator") val storyIndicator: ProfileStoryInfo?
)
