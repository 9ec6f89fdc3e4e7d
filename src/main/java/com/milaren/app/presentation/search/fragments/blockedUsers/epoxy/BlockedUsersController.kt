/*
 * Shows blocked profiles as selectable, swipeable rows, rebuilt from items and selectedItems. A
 * tap toggles a row's id in the selection, and a swipe asks the Listener to unblock that one user.
 * After each toggle or removal, the Listener learns whether the list is empty and whether anything
 * is selected. Until setListener runs, these events are dropped.
 */
package com.milaren.app.presentation.search.fragments.blockedUsers.epoxy

import com.airbnb.epoxy.EpoxyController
import com.milaren.app.R
import com.milaren.app.domain.entity.profile.ProfileEntity
import com.milaren.app.presentation.search.fragments.location.epoxy.LocationRequestEpoxyModel_

class BlockedUsersController : EpoxyController() {
    private var listener: Listener? = null
    private var items = ArrayList<ProfileEntity>()
    var selectedItems = ArrayList<Long>()

    override fun buildModels() {
        for (item in items) {
            LocationRequestEpoxyModel_().apply {
                id(item.id)
                username(item.username ?: "")
                name(item.name ?: "")
                image(item.avatarUrl ?: "")
                swipeActionRes(R.string.unblock)
                selected(selectedItems.contains(item.id))
                isToggleShows(true)
                onUserClick { onUserSelectClick(item.id) }
                listener { onUserSelectClick(item.id) }
                onSwipeAction { this@BlockedUsersController.listener?.onUnblockClicked(item.id) }
            }.addTo(this)
        }
    }

    /**
     * A null id does nothing; otherwise membership flips, so tapping id 5 with the selection [5]
     * leaves [] and reports hasSelected false.
     */
    private fun onUserSelectClick(id: Long?) {
        id?.let {
            if (selectedItems.contains(id))
                selectedItems.remove(id)
            else
                selectedItems.add(id)
            listener?.onItemsChangeListener(items.isEmpty(), selectedItems.isNotEmpty())
            requestModelBuild()
        }
    }

    /**
     * Appends, so loaded pages add up; duplicate profiles are not filtered.
     */
    fun addItems(items: List<ProfileEntity>) {
        this.items.addAll(items)
        requestModelBuild()
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    /**
     * Also drops the ids from the selection, so hasSelected reflects only rows still shown.
     */
    fun removeItems(ids: List<Long>) {
        items.removeAll { ids.contains(it.id) }
        selectedItems.removeAll { ids.contains(it) }
        listener?.onItemsChangeListener(items.isEmpty(), selectedItems.isNotEmpty())
        requestModelBuild()
    }

    interface Listener {
        fun onUnblockClicked(userId: Long?)
        fun onItemsChangeListener(isEmpty: Boolean, hasSelected: Boolean)
    }
}
