/*
 * Gson model for one recent-search entry, kept flat so that person fields (username, avatar,
 * privacy, celebrity flag, follow and story indicators) and place-style fields (title, dots count)
 * share one class, each nullable, while the type key is read into SuggestionType.
 */
package com.milaren.app.data.network.model.responses.story

import com.milaren.app.data.enums.FollowingInfo
import com.milaren.app.data.enums.ProfileStoryInfo
import com.milaren.app.data.enums.SuggestionType
import com.milaren.app.data.enums.UserPrivacyType
import com.google.gson.annotations.SerializedName

/**
 * The resource_id key fills contentId, which is kept apart from the entry's own id, and avatar_url
 * keeps its snake-case property name.
 */
class RecentSearchResponse(
    @SerializedName("id") val id: Long?,
    @SerializedName("resource_id") val contentId: Long?,
    @SerializedName("name") val name: String?,
    @SerializedName("title") val title: String?,

    @SerializedName("username") val username: String?,
    @SerializedName("avatar_url") val avatar_url: String?,
    @SerializedName("privacy_type") val privacyType: UserPrivacyType?,

    @SerializedName("stories_and_dots_count") val dotsCount: Int?,

    @SerializedName("is_celebrity") val isCelebrity: Boolean?,

    @SerializedName("following_followed") val followingFollowed: FollowingInfo?,
    @SerializedName("story_indicator") val storyIndicator: ProfileStoryInfo?,
    @SerializedName("type") val type: SuggestionType?
)
