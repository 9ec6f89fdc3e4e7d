/*
 * Turns a list of user entities into request rows and tracks which entity ids are selected.
 * addItems appends entities and requests a rebuild. On each build, buildModels reads items,
 * selectedItems and isAllowedMode. setIsAllowedMode and clearItems request no rebuild, so their
 * effect shows only on the next build. Row taps go either through onUserSelectClick or straight to
 * the Listener, and they are dropped while no listener is set.
 */
package com.milaren.app.presentation.search.fragments.location.epoxy

import com.airbnb.epoxy.EpoxyController
import com.milaren.app.R
import com.milaren.app.domain.entity.UsersNotificationEntity

class LocationRequestController: EpoxyController() {

    private var items: ArrayList<UsersNotificationEntity> = arrayListOf()
    private var listener: Listener? = null
    var selectedItems: ArrayList<Long> = arrayListOf()
    private var isAllowedMode = false

    override fun buildModels() {
        items.forEach { entity ->
            locationRequest {
                id(entity.toString())
                username(entity.username ?: "")
                name(entity.name ?: "")
                image(entity.avatarUrl ?: "")
                // Allowed mode labels the swipe action as disable, hides the selection toggle and
                // sends swipes to onUserDisableClicked instead of onUserRejectClicked.
                swipeActionRes(if(isAllowedMode) R.string.disable else R.string.reject )
                isToggleShows(!isAllowedMode)
                selected(selectedItems.contains(entity.id))
                onUserClick {
                    listener?.onUserClicked(entity.id)
                }
                listener { onUserSelectClick(entity.id) }
                onSwipeAction {
                    if(isAllowedMode){
                        listener?.onUserDisableClicked(entity.id)
                    }
                    else{
                        listener?.onUserRejectClicked(entity.id)
                    }
                }
            }
        }
    }

    /**
     * A null id is ignored. Otherwise the id is toggled: tapping unselected id 5 adds it, and
     * tapping it again removes it. The controller then notifies the listener and rebuilds so the
     * toggle redraws.
     */
    private fun onUserSelectClick(id: Long?) {
        if(null == id) return
        if(selectedItems.contains(id)){
            selectedItems.remove(id)
        }
        else{
            selectedItems.add(id)
        }
        listener?.onItemsChangeListener()
        requestModelBuild()
    }

    /**
     * Existing items are kept, so a reload needs clearItems first to avoid repeated rows.
     */
    fun addItems(items: List<UsersNotificationEntity>){
        this.items.addAll(items)
        requestModelBuild()
    }

    interface Listener{
        fun onUserClicked(id: Long?)
        fun onUserRejectClicked(id: Long?)
        fun onUserDisableClicked(id: Long?)
        fun onItemsChangeListener()
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    fun setIsAllowedMode(isAllowedMode: Boolean) {
        this.isAllowedMode = isAllowedMode
    }

    fun clearItems() {
        items.clear()
    }

    /**
     * The listener is notified, but no rebuild is requested.
     */
    fun clearSelectedItems(){
        selectedItems.clear()
        listener?.onItemsChangeListener()
    }
}
