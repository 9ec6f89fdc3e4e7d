/*
 * Gson model of a user profile as the server returns it, covering identity, contact details,
 * counters, privacy and block state, and how the profile relates to the viewing user. Status
 * fields are read straight into the enums UserPrivacyType, FollowingInfo, ProfileStoryInfo and
 * LocationRequestStatus, while accountType and visitedPlaces stay raw strings. Every field is
 * nullable, and PostsMapper passes a post's user of this type to ProfilePostsMapper.
 */
package com.milaren.app.data.network.model.responses.profile

import com.milaren.app.data.enums.FollowingInfo
import com.milaren.app.data.enums.LocationRequestStatus
import com.milaren.app.data.enums.ProfileStoryInfo
import com.milaren.app.data.enums.UserPrivacyType
import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Several names differ from their JSON keys: are_you_blocked_by_user becomes iAmBlocked,
 * request_sent becomes isRequested, is_location_tracking_enabled becomes isLocationAllowed and
 * date_of_birth becomes birthDate. Search by the SerializedName value when matching server fields.
 */
class ProfileResponse(
    @SerializedName("id")
    val id: Long?,
    @SerializedName("username")
    val username: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("privacy_type")
    val privacyType: UserPrivacyType?,
    @SerializedName("email")
    val email: String?,
    @SerializedName("date_of_birth")
    val birthDate: Date?,
    @SerializedName("followers")
    val followers: Int?,
    @SerializedName("followings")
    val followings: Int?,
    @SerializedName("dots")
    val dots: Int?,
    @SerializedName("stories_and_dots_count")
    val storiesAndDotsCount: Int?,
    @SerializedName("avatar_url")
    val avatar: String?,
    @SerializedName("is_user_blocked")
    val isUserBlocked: Boolean?,
    @SerializedName("are_you_blocked_by_user")
    val iAmBlocked: Boolean?,
    @SerializedName("is_celebrity")
    val isCelebrity: Boolean?,
    @SerializedName("account_type")
    val accountType: String?,
    @SerializedName("phone")
    val phone: String?,
    @SerializedName("website")
    val website: String?,
    @SerializedName("email_verified")
    val emailVerified: Boolean?,
    @SerializedName("phone_verified")
    val phoneVerified: Boolean?,
    @SerializedName("request_sent")
    val isRequested: Boolean?,
    @SerializedName("is_location_tracking_enabled")
    val isLocationAllowed: Boolean?,
    @SerializedName("following_followed")
    val followingFollowed: FollowingInfo?,
    @SerializedName("story_indicator")
    val storyIndicator: ProfileStoryInfo?,
    @SerializedName("visited_places")
    val visitedPlaces: String?,
    @SerializedName("location_status")
    val locationStatus: LocationRequestStatus?
)
