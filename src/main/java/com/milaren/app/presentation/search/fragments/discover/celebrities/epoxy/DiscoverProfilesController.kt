/*
 * Keeps profiles in a map keyed by id and builds one DiscoverProfileEpoxyModel per profile, sorted
 * by follower count. setItems merges new profiles, while updateProfile and onFriendRequestCanceled
 * change stored entities in place. Each of these three calls requestModelBuild so that buildModels
 * runs again. The follow button's icon, text and visibility come from a profile's followed,
 * requested and private flags. Taps go to the Listener, which is read only when a tap happens.
 */
package com.milaren.app.presentation.search.fragments.discover.celebrities.epoxy

import android.content.res.Resources
import com.airbnb.epoxy.EpoxyController
import com.milaren.app.data.enums.isFollowed
import com.milaren.app.domain.entity.profile.ProfileEntity
import com.milaren.app.R

class DiscoverProfilesController(private val res: Resources) : EpoxyController() {

    interface Listener {
        fun onProfileClick(id: Long?)
        fun onSubscribeButtonClick(profile: ProfileEntity)
        fun removeFriendRequestClicked(id: Long?)
        fun avatarClicked(profile: ProfileEntity)
    }

    private var listener: Listener? = null

    /**
     * A repeated id replaces the older entity. Entries are never removed, and a null id can hold
     * one entry.
     */
    private val items = HashMap<Long?, ProfileEntity>()

    /**
     * Merges rather than replaces: profiles missing from a later list stay on screen.
     */
    fun setItems(profiles: List<ProfileEntity>) {
        profiles.forEach { items[it.id] = it }
        requestModelBuild()
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    /**
     * Copies only the follow, request and story-indicator fields onto the stored entity. An
     * unknown id changes nothing, but a rebuild is still requested.
     */
    fun updateProfile(profile: ProfileEntity) {
        items.values.firstOrNull { it.id == profile.id }?.run {
            followingFollowed = profile.followingFollowed
            isRequested = profile.isRequested
            storyIndicator = profile.storyIndicator
        }
        requestModelBuild()
    }

    /**
     * With isRequested false, isFollowButtonEnable becomes true on the next build, so the follow
     * button replaces the wait button.
     */
    fun onFriendRequestCanceled(id: Long) {
        items.values.firstOrNull { it.id == id }?.run {
            isRequested = false
        }
        requestModelBuild()
    }

    /**
     * Example: a private profile with isRequested true gets isFollowButtonEnable false, so the
     * wait button shows. A public profile with a request keeps the follow button, but with the
     * ic_wait icon. dots picks the plural form that matches profile.dots and also formats that
     * count into the text.
     */
    override fun buildModels() {
        // sortedWith is stable, so profiles with equal follower counts keep the HashMap's
        // iteration order, which is not defined.
        items.values.sortedWith(DiscoverProfilesControllerBuildModelsComparator())
            .forEach { profile ->
                DiscoverProfileEpoxyModel_()
                    .id(profile.id)
                    .username(profile.username.orEmpty())
                    .image(profile.avatarUrl.orEmpty())
                    .placeholderResource(R.drawable.ic_user_avatar_placeholder)
                    .indicatorResource(profile.getStoryIndicatorResource(forList = true))
                    .dots(res.getQuantityString(R.plurals.dots_count, profile.dots, profile.dots))
                    .isCelebrity(profile.isCelebrity)
                    .isFollowButtonEnable(!profile.isPrivate() || !profile.isRequested)
                    .btnFollowDrawableResource(getFollowButtonDrawableResource(profile))
                    .btnFollowTextRes(
                        getFollowButtonTextResource(
                            profile.followingFollowed.isFollowed(),
                            profile.isRequested,
                            profile.isPrivate()
                        )
                    )
                    .profileListener {
                        // If no listener has been set, the tap does nothing.
                        listener?.onProfileClick(profile.id)
                    }
                    .subscribeListener {
                        // Passes the stored entity itself, which updateProfile later changes in
                        // place.
                        listener?.onSubscribeButtonClick(profile)
                    }
                    .waitButtonListener {
                        listener?.removeFriendRequestClicked(profile.id)
                    }
                    .avatarListener {
                        listener?.avatarClicked(profile)
                    }
                    .addTo(this)
            }
    }

    /**
     * A pending request takes priority: requested gives ic_wait, otherwise followed gives
     * ic_check, and anything else gives ic_add.
     */
    private fun getFollowButtonDrawableResource(profile: ProfileEntity): Int =
        if (!profile.isRequested) {
            if (profile.followingFollowed.isFollowed()) {
                R.drawable.ic_check
            } else {
                R.drawable.ic_add
            }
        } else {
            R.drawable.ic_wait
        }

    /**
     * Shows pending only for a request on a private profile. Example: isFollowed true, isRequested
     * true and isPrivate false give unfollow.
     */
    private fun getFollowButtonTextResource(isFollowed: Boolean, isRequested: Boolean, isPrivate: Boolean): Int =
        if (isRequested && isPrivate) {
            R.string.pending
        } else {
            if (isFollowed) {
                R.string.unfollow
            } else {
                R.string.follow
            }
        }
}
