/*
 * Gson model of one user entry in a notifications response, with each field read from its
 * snake_case JSON key. Every field may be null; UsersNotificationMapper defaults the celebrity
 * flag and the story indicator.
 */
package com.milaren.app.data.network.model.responses.notifications

import com.milaren.app.data.enums.ProfileStoryInfo
import com.google.gson.annotations.SerializedName
import java.util.Date

class UsersNotificationResponse(
    @SerializedName("id")
    val id: Long?,

    @SerializedName("avatar_url")
    val avatarUrl: String?,

    @SerializedName("username")
    val username: String?,

    @SerializedName("name")
    val name: String?,

    @SerializedName("dots")
    val dots: String?,

    @SerializedName("type")
    val type: Type?,

    @SerializedName("story_indicator")
    val storyIndicator: ProfileStoryInfo?,

    @SerializedName("is_celebrity")
    val isCelebrity: Boolean?,

    @SerializedName("time_added")
    val timeAdded: Date?
)
