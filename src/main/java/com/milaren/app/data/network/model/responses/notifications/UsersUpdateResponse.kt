/*
 * Gson model of one update notification about a user and, where present, a post. The post_preview
 * key is stored as postThumb. Every field may be null; UsersUpdatesMapper defaults the celebrity
 * flag and the story indicator when they are missing.
 */
package com.milaren.app.data.network.model.responses.notifications

import com.milaren.app.data.enums.ProfileStoryInfo
import com.google.gson.annotations.SerializedName
import java.util.Date

class UsersUpdateResponse(
    @SerializedName("id")
    val id: Long?,

    @SerializedName("user_id")
    val userId: Long?,

    @SerializedName("post_id")
    val postId: Long?,

    @SerializedName("post_preview")
    val postThumb: String?,

    @SerializedName("avatar_url")
    val avatarUrl: String?,

    @SerializedName("username")
    val username: String?,

    @SerializedName("name")
    val name: String?,

    @SerializedName("type")
    val type: UpdateType?,

    @SerializedName("is_celebrity")
    val isCelebrity: Boolean?,

    @SerializedName("story_indicator")
    val storyIndicator: ProfileStoryInfo?,

    @SerializedName("time_added")
    val timeAdded: Date?
)
