/*
 * Keeps the profiles received so far and builds one row per profile, keyed by its id. Each row
 * reuses the subscriber row with its swipe, subscribe and chat buttons hidden. A tap on a row is
 * passed to the Listener with that profile's id.
 */
package com.milaren.app.presentation.search.fragments.chats.create.epoxy

import com.airbnb.epoxy.EpoxyController
import com.milaren.app.R
import com.milaren.app.domain.entity.profile.ProfileEntity
import com.milaren.app.presentation.usersProfile.fragments.subscribeinfo.epoxy.UserSubscribersEpoxyModel_

class NewChatController : EpoxyController() {

    private val items: ArrayList<ProfileEntity> = ArrayList()

    // Appends the page to the current list and rebuilds the models
    fun setItems(profiles: List<ProfileEntity>) {
        items.addAll(profiles)
        requestModelBuild()
    }

    /**
     * Does not request a model build, so the rows on screen change only at the next setItems.
     */
    fun clearItems() {
        items.clear()
    }

    interface Listener {
        fun onProfileClick(id: Long?)
    }

    /**
     * Null until setListener runs, and taps before that are dropped.
     */
    private var listener: Listener? = null

    override fun buildModels() {
        items.forEach { profile ->
            UserSubscribersEpoxyModel_()
                .id(profile.id)
                .username(profile.username ?: "")
                .image(profile.avatarUrl ?: "")
                .placeholderResource(R.drawable.ic_user_avatar_placeholder)
                .indicatorResource(profile.getStoryIndicatorResource(forList = true))
                .dots(profile.name ?: "")
                .isCelebrity(profile.isCelebrity)
                .hideSwipeButton(true)
                .showSubscribeButton(false)
                .showChatButton(false)
                .profileListener { listener?.onProfileClick(profile.id) }
                .addTo(this)
        }
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }
}
