/*
 * Holds a user profile as seen by the current viewer, and is Serializable so it can be passed
 * around whole. FollowingInfo records two things at once: whether the viewer follows this user,
 * and whether this user follows the viewer. changedFollowed toggles only the first of these, and
 * updateProfileAfterFollowRequest picks between a pending request and that toggle.
 * canShowProfileDetails combines the block flags and privacy, and the avatar and story-indicator
 * getters use it to hide content. Equality and hashing look only at id, username, name and
 * avatarUrl, so mutable state such as follow status or blocking does not change equality.
 */
package com.milaren.app.domain.entity.profile

import com.milaren.app.R
import com.milaren.app.data.enums.FollowingInfo
import com.milaren.app.data.enums.isFollowed
import com.milaren.app.data.enums.LocationRequestStatus
import com.milaren.app.data.enums.ProfileStoryInfo
import com.milaren.app.data.enums.UserPrivacyType
import java.io.Serializable
import java.util.Date

class ProfileEntity(
        val id: Long? = -1,
        val username: String? = null,
        val name: String? = null,
        val description: String? = null,
        val privacyType: UserPrivacyType? = null,
        val email: String? = null,
        var dateOfBirth: Date? = null,
        val followers: Int = 0,
        val followings: Int = 0,
        val dots: Int = 0,
        val avatarUrl: String? = null,
        var type: String? = null,
        var followingFollowed: FollowingInfo = FollowingInfo.USER_NOT_FOLLOWING_AND_NOT_FOLLOWED,
        var storyIndicator: ProfileStoryInfo = ProfileStoryInfo.NO_STORIES,
        val isCelebrity: Boolean = false,
        var isRequested: Boolean = false,
        val phone: String? = null,
        val website: String? = null,
        val emailVerified: Boolean = false,
        var phoneVerified: Boolean = false,
        var isLocationAllowed: Boolean = false,
        var isUserBlocked: Boolean = false,
        val iAmBlocked: Boolean = false,
        var locationStatus: LocationRequestStatus? = null
) : Serializable {

    /**
     * A null privacyType counts as not private.
     */
    fun isPrivate(): Boolean = privacyType == UserPrivacyType.PRIVATE

    /**
     * When the profile is private and isFollowed() is false, only isRequested is set and the
     * follow state is left alone. In every other case the viewer's following half is toggled,
     * which also covers unfollowing a private profile the viewer already follows.
     */
    fun updateProfileAfterFollowRequest() {
        if (isPrivate() && !followingFollowed.isFollowed())
            isRequested = true
        else changedFollowed()
    }

    /**
     * The when has no else branch, so it has to list every FollowingInfo constant. The followed
     * half is kept as it is, for example NOT_FOLLOWING_AND_FOLLOWED becomes
     * FOLLOWING_AND_FOLLOWED, and calling this twice gives back the starting value.
     */
    fun changedFollowed() {
        followingFollowed = when (followingFollowed) {
            FollowingInfo.USER_NOT_FOLLOWING_AND_FOLLOWED -> FollowingInfo.USER_FOLLOWING_AND_FOLLOWED
            FollowingInfo.USER_NOT_FOLLOWING_AND_NOT_FOLLOWED -> FollowingInfo.USER_FOLLOWING_AND_NOT_FOLLOWED
            FollowingInfo.USER_FOLLOWING_AND_FOLLOWED -> FollowingInfo.USER_NOT_FOLLOWING_AND_FOLLOWED
            FollowingInfo.USER_FOLLOWING_AND_NOT_FOLLOWED -> FollowingInfo.USER_NOT_FOLLOWING_AND_NOT_FOLLOWED
        }
    }


    /**
     * Details are hidden if either side has blocked the other, or if the profile is private and
     * isFollowed() is false.
     */
    fun canShowProfileDetails(): Boolean {
        return !(iAmBlocked || isUserBlocked || (isPrivate() && !followingFollowed.isFollowed()))
    }

    /**
     * The avatar is withheld only when details are hidden, the given id differs from this.id, and
     * isMyProfile is false. For example, a hidden profile with id 7 queried with id 7 still
     * returns its avatarUrl.
     */
    fun getAvatarUrl(id: Long? = null, isMyProfile: Boolean = false): String? {
        return if (!canShowProfileDetails() && this.id != id && !isMyProfile) null
        else avatarUrl
    }

    /**
     * Only iAmBlocked picks the private placeholder; isUserBlocked and privacy do not affect it.
     */
    fun getPlaceHolderResource(): Int {
        return if (iAmBlocked) R.drawable.ic_privat_avatar else R.drawable.ic_user_avatar_placeholder
    }

    /**
     * The same hiding rule as getAvatarUrl applies here, and it yields 0 instead of a drawable.
     * Otherwise forList chooses between the list and normal indicator resources of storyIndicator.
     */
    fun getStoryIndicatorResource(id: Long? = null, isMyProfile: Boolean = false, forList:Boolean = false): Int =
            if (!canShowProfileDetails() && this.id != id && !isMyProfile) 0 else getIndicator(forList)

    private fun getIndicator(forList: Boolean): Int = if (forList) storyIndicator.indicatorListRes
    else storyIndicator.indicatorRes

    /**
     * Only these four fields are compared, so two copies that differ in follow, block or story
     * state still count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ProfileEntity

        if (id != other.id) return false
        if (username != other.username) return false
        if (name != other.name) return false
        if (avatarUrl != other.avatarUrl) return false

        return true
    }

    /**
     * Uses the same four fields as equals, which keeps equal objects with equal hashes. A null
     * field hashes to 0.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + avatarUrl.hashCode()
        result = 31 * result + username.hashCode()
        result = 31 * result + name.hashCode()
        return result
    }

    /**
     * Email, website and description are not checked here.
     */
    fun hasEmptyFields(): Boolean {
        return username.isNullOrEmpty()
                || name.isNullOrEmpty()
                || phone.isNullOrEmpty()
                || dateOfBirth == null
    }

}
