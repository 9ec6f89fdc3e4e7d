/*
 * Builds a list of follow-request rows under date-group headers, with selection and
 * swipe-to-reject, and shows one empty-state row when it holds no items. Callers change state
 * through addItems, removeItems, updateIndicator and row taps. Each of these calls
 * requestModelBuild, so buildModels walks the whole list again. Selection is kept by id in
 * selectedItems, and the listener hears about selection and removal changes. A header is added
 * only when an item's label differs from the one before it, so each label appears once only if
 * items arrive ordered by time.
 */
package com.milaren.app.presentation.search.fragments.requests.single.epoxy

import android.content.res.Resources
import androidx.annotation.StringRes
import com.airbnb.epoxy.EpoxyController
import com.app.basemodule.extensions.isToday
import com.app.basemodule.extensions.isYesterday
import com.app.basemodule.extensions.thisMonth
import com.app.basemodule.extensions.thisWeek
import com.milaren.app.R
import com.milaren.app.domain.entity.UsersNotificationEntity
import com.milaren.app.domain.entity.mappers.RequestProfileMapper
import com.milaren.app.domain.entity.profile.ProfileEntity
import com.milaren.app.presentation.chatsupdates.fragments.updates.epoxy.UpdateGroupEpoxyModel_
import com.milaren.app.presentation.search.fragments.location.epoxy.LocationRequestEpoxyModel_
import java.util.Date
import java.util.UUID

class RequestController(val res: Resources) : EpoxyController() {

    private var listener: Listener? = null
    private var disableButtonTextRes = R.string.reject
    private var items = ArrayList<UsersNotificationEntity>()
    private var emptyMessageRes = R.string.no_follow_requests_yet

    var selectedItems = arrayListOf<Long>()
    private var prevGroupText: String = ""

    override fun buildModels() {
        // Reset each build so the first dated item always gets a header. If the label from the
        // previous build's last item were kept, a matching first label would lose its header.
        prevGroupText = ""

        items.forEach { item ->
            val groupText = getGroupText(item.timeAdded)

            // Example: dates today, today, yesterday give a "Today" header, two rows, then a
            // "Yesterday" header and one row. A null date maps to "", so it gets no header while
            // the previous label is also "".
            if (prevGroupText != groupText) {
                prevGroupText = groupText
                UpdateGroupEpoxyModel_()
                    .id(UUID.randomUUID().toString())
                    .title(groupText)
                    .addTo(this)
            }

            LocationRequestEpoxyModel_()
                .id(item.toString())
                .username(item.username ?: "")
                .name(item.name ?: "")
                .image(item.avatarUrl ?: "")
                .swipeActionRes(disableButtonTextRes)
                .isToggleShows(true)
                .selected(selectedItems.contains(item.id))
                .indicatorResource(item.storyIndicator.indicatorListRes)
                .onUserClick {
                    listener?.onUserClicked(item.id)
                }.onAvatarListener {
                    listener?.onAvatarClicked(RequestProfileMapper.map(item))
                }.listener {
                    onUserSelectClick(item.id)
                }
                .onSwipeAction {
                    listener?.onUserRejectClicked(item.id)
                }
                .addTo(this)
        }

        // Added only when the list is empty, so it never appears next to request rows.
        if (items.isEmpty()) buildEmptyModel()
    }

    private fun buildEmptyModel() {
        // The id is the message resource, so the row keeps a stable id across builds.
        EmptyRequestsEpoxyModel_()
            .id(emptyMessageRes)
            .messageRes(emptyMessageRes)
            .addTo(this)
    }

    /**
     * The checks run in order and the first match wins, so a date from today that is also in this
     * week gets the "Today" label.
     */
    private fun getGroupText(date: Date?) = when {
        date == null -> ""
        date.isToday() -> res.getString(R.string.today)
        date.isYesterday() -> res.getString(R.string.yesterday)
        date.thisWeek() -> res.getString(R.string.this_week)
        date.thisMonth() -> res.getString(R.string.this_month)
        else -> res.getString(R.string.earlier)
    }

    private fun onUserSelectClick(id: Long?) {
        // A null id is ignored, with no listener call and no rebuild.
        id ?: return
        if (selectedItems.contains(id)) selectedItems.remove(id) else selectedItems.add(id)
        listener?.onItemsChangeListener()
        requestModelBuild()
    }

    fun addItems(items: List<UsersNotificationEntity>, emptyMessageRes: Int) {
        // Items are appended, not replaced, so repeated calls make the list grow.
        this.items.addAll(items)
        this.emptyMessageRes = emptyMessageRes
        requestModelBuild()
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    fun removeItems(ids: List<Long>) {
        // Any matching selections are dropped too, and the listener is told even when no id
        // matched.
        this.items.removeAll { it.id in ids }
        this.selectedItems.removeAll { it in ids }
        listener?.onItemsChangeListener()
        requestModelBuild()
    }

    fun updateIndicator(entity: ProfileEntity) {
        // Only the first item with a matching id is updated. If none matches, nothing changes, but
        // a rebuild still runs.
        items.find { it.id == entity.id }?.storyIndicator = entity.storyIndicator
        requestModelBuild()
    }

    fun setDisableButtonTextRes(@StringRes disableButtonTextRes: Int) {
        // No rebuild is requested here, so the new text shows on the next build.
        this.disableButtonTextRes = disableButtonTextRes
    }

    interface Listener {
        fun onUserClicked(id: Long?)
        fun onAvatarClicked(profile: ProfileEntity)
        fun onUserRejectClicked(id: Long?)
        fun onItemsChangeListener()
    }
}
