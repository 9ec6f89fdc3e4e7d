/*
 * Gson model of a pinned chat that flattens the partner's profile into one object. It holds name,
 * username, avatar, online and celebrity flags and the story indicator, alongside the chat id,
 * unread count and pin flag. The JSON key "chat_id" fills id, while "user_id" fills userId.
 */
package com.milaren.app.data.network.model.responses.socket.initchat

import com.milaren.app.data.enums.ProfileStoryInfo
import com.google.gson.annotations.SerializedName

class PinnedChatResponse(
    @SerializedName("chat_id") val id: Long?,
    @SerializedName("user_id") val userId: Long?,
    @SerializedName("avatar_url") val avatar: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("username") val username: String?,
    @SerializedName("is_online") val isOnline: Boolean?,
    @SerializedName("is_celebrity") val isCelebrity: Boolean?,
    @SerializedName("unread_messages_count") val unreadCount: Int?,
    @SerializedName("is_pinned") val isPinned: Boolean?,
    @SerializedName("story_indicator") val storyIndicator: ProfileStoryInfo?
)
