/*
 * Shows an Epoxy list with one subscriber row per profile, built from an insertion-ordered map
 * keyed by profile id. Callers change that map through setItems, updateProfile, removeUser and
 * onFriendRequestCanceled, and each of these asks for a rebuild. buildModels then walks the map
 * and wires every row's buttons to a single Listener. The bell icon and the subscribe action both
 * depend on the profile's request and follow state. The subscribe and chat buttons are hidden on
 * the current user's own row.
 */
package com.milaren.app.presentation.usersProfile.fragments.subscribeinfo.epoxy

import android.content.res.Resources
import com.airbnb.epoxy.EpoxyController
import com.milaren.app.R
import com.milaren.app.data.enums.isFollowed
import com.milaren.app.data.storage.providers.ProfileProvider
import com.milaren.app.domain.entity.profile.ProfileEntity

class UserSubscribersController(
    private val res: Resources,
    private val profileProvider: ProfileProvider,
    private val isFollowersScreen: Boolean = false
) : EpoxyController() {

    /**
     * A repeated id replaces the earlier profile but keeps that profile's original position in the
     * list.
     */
    val items = LinkedHashMap<Long?, ProfileEntity>()

    /**
     * While this is null, row taps do nothing.
     */
    private var listener: Listener? = null

    override fun buildModels() {
        items.values.forEach { profile ->
            userSubscribers {
                id(profile.id)
                username(profile.username ?: "")
                image(profile.avatarUrl ?: "")
                placeholderResource(R.drawable.ic_user_avatar_placeholder)
                indicatorResource(profile.getStoryIndicatorResource(forList = true))
                // The plural form is chosen from the dots count, and the same count fills the
                // text. For example, 1 gives the singular string with 1 in it.
                dots(res.getQuantityString(R.plurals.dots_count, profile.dots, profile.dots))
                bellImageResource(getBellImageResource(profile))
                isFollowing(profile.followingFollowed.isFollowed())
                isCelebrity(profile.isCelebrity)
                // Swipe-to-remove is offered only when this controller serves the followers
                // screen.
                hideSwipeButton(!isFollowersScreen)
                showSubscribeButton(!isMyProfile(profile.id))
                showChatButton(!isMyProfile(profile.id) && profile.canShowProfileDetails())
                subscribeListener {
                    onSubscribeButtonClicked(profile)
                }
                profileListener {
                    listener?.onProfileClick(profile.id)
                }
                chatListener { listener?.onChatClick(profile.id) }
                avatarListener { listener?.onAvatarClicked(profile) }
                onDeleteClick { listener?.onRemoveFromSubscribersClick(profile.id) }
            }
        }
    }

    /**
     * If a request is still pending, a tap cancels it instead of sending another subscribe.
     */
    private fun onSubscribeButtonClicked(profile: ProfileEntity) {
        if (profile.isRequested) {
            listener?.removeFriendRequestClicked(profile.id)
        } else {
            listener?.onSubscribeButtonClick(profile)
        }
    }

    private fun isMyProfile(id: Long?): Boolean {
        return profileProvider.usersProfileId == id
    }

    private fun getBellImageResource(profile: ProfileEntity): Int {
        // A pending request takes priority, so a profile that is both requested and followed shows
        // the wait icon.
        return when {
            profile.isRequested -> R.drawable.ic_wait
            profile.followingFollowed.isFollowed() -> R.drawable.ic_check
            else -> R.drawable.ic_add
        }
    }

    fun setItems(profiles: List<ProfileEntity>) {
        // Merges into the existing map and keeps rows whose ids are absent from profiles.
        items.putAll(profiles.map { it.id to it }.toMap())
        requestModelBuild()
    }

    fun clearItems() {
        // Only empties the map, so the rows change at the next model build.
        items.clear()
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    fun updateProfile(profile: ProfileEntity, isMyFollowings: Boolean = false) {
        // In my-followings mode, an unfollowed profile is removed instead of being updated.
        if (isMyFollowings) {
            if (profile.followingFollowed.isFollowed())
                items[profile.id] = profile
            else
                items.remove(profile.id)
        } else {
            items[profile.id] = profile
        }
        requestModelBuild()
    }

    fun removeUser(id: Long) {
        items.remove(id)
        requestModelBuild()
    }

    fun onFriendRequestCanceled(id: Long) {
        // An unknown id changes nothing, but a rebuild is still requested.
        items[id]?.isRequested = false
        requestModelBuild()
    }

    interface Listener {
        fun onSubscribeButtonClick(profile: ProfileEntity)
        fun removeFriendRequestClicked(id: Long?)
        fun onProfileClick(id: Long?)
        fun onAvatarClicked(profile: ProfileEntity)
        fun onChatClick(id: Long?)
        fun onRemoveFromSubscribersClick(id: Long?)
    }
}
