/*
 * Turns a list of profiles into selectable rows, one model per profile keyed by its id, and tracks
 * which ids are selected. A row click goes through onUserClick, which flips that id in
 * selectedItems, reports the new count to the change listener and requests a rebuild. The rebuild
 * lets buildModels redraw each row's selected state.
 */
package com.milaren.app.presentation.search.epoxy

import com.airbnb.epoxy.EpoxyController
import com.milaren.app.R
import com.milaren.app.domain.entity.profile.ProfileEntity

class SearchFollowingsController : EpoxyController() {

    /**
     * setItems appends to this list, so replacing the rows needs clearItems first.
     */
    private val items = ArrayList<ProfileEntity>()
    /**
     * setSelectedItems swaps in a new set rather than merging into this one.
     */
    var selectedItems = HashSet<Long>()
    private var onItemsChangeListener: ((Int) -> Unit)? = null
    private var onCantFindFriendsListener: (() -> Unit)? = null
    private var onAvatarClickListener: ((ProfileEntity) -> Unit)? = null

    override fun buildModels() {
        for (user in items) {
            PeopleEpoxyModel_()
                    .id(user.id)
                    .username(user.username ?: "")
                    .dots(user.name ?: "")
                    .image(user.avatarUrl ?: "")
                    .placeholderResource(R.drawable.ic_user_avatar_placeholder)
                    .indicatorResource(user.getStoryIndicatorResource(forList = true))
                    .isCelebrity(user.isCelebrity)
                    .selected(selectedItems.contains(user.id))
                    .onUserClick {
                        onUserClick(user.id)
                    }
                    .avatarListener {
                        onAvatarClickListener?.invoke(user)
                    }
                    .addTo(this)
        }
    }

    /**
     * A null id is ignored. Example: with {5} selected, clicking 5 removes it and the listener
     * receives 0, while clicking 7 instead gives {5, 7} and 2.
     */
    private fun onUserClick(id: Long?) {
        id?.let {
            if (selectedItems.contains(it)) {
                selectedItems.removeAll { itemId -> itemId == it }
            } else {
                selectedItems.add(it)
            }
            onItemsChangeListener?.invoke(selectedItems.size)
            requestModelBuild()
        }
    }

    fun setItems(items: List<ProfileEntity>, selectedItems: LongArray? = null) {
        this.items.addAll(items)
        setSelectedItems(selectedItems)
        requestModelBuild()
    }

    fun setOnItemChangeListener(listener: (Int) -> Unit) {
        onItemsChangeListener = listener
    }

    fun setCantFindFriendsListener(listener: () -> Unit) {
        onCantFindFriendsListener = listener
    }

    fun setOnAvatarClickListener(listener: (ProfileEntity) -> Unit) {
        onAvatarClickListener = listener
    }

    // Replaces the selection only when ids are given
    private fun setSelectedItems(selectedItems: LongArray?) {
        // A null array keeps the current selection, and duplicates collapse, so [3, 3, 7] yields
        // two selected ids.
        selectedItems?.let { this.selectedItems = HashSet(it.toList()) }
    }

    fun clearItems() {
        items.clear()
    }

    fun removeUsers(userIds: List<Long>) {
        // The removed ids stay in selectedItems after their rows are gone.
        items.removeAll { item -> item.id in userIds }
        requestModelBuild()
    }

    fun updateProfileIndicator(profile: ProfileEntity) {
        items.firstOrNull { it.id == profile.id }?.apply {
            storyIndicator = profile.storyIndicator
        }
    }
}
