/*
 * Builds the row list for an updates screen: a friend-request section, then a location-request
 * section, then notification updates sorted newest first under date headings. Callers change the
 * state through setItems, setUpdates, removeLocationRequests or removeUpdate, and each of these
 * calls requestModelBuild, which makes buildModels rebuild every row from that state. Row clicks
 * go to the one Listener given to setListener, and do nothing while none is set. Date headings
 * depend on prevGroupText, which buildModels resets at the start of each build.
 */
package com.milaren.app.presentation.chatsupdates.fragments.updates.epoxy

import android.content.res.Resources
import com.airbnb.epoxy.EpoxyController
import com.app.basemodule.extensions.formatted
import com.app.basemodule.extensions.isToday
import com.app.basemodule.extensions.isYesterday
import com.app.basemodule.extensions.thisMonth
import com.app.basemodule.extensions.thisWeek
import com.milaren.app.R
import com.milaren.app.data.enums.UserPrivacyType
import com.milaren.app.data.network.model.responses.notifications.UpdateType
import com.milaren.app.data.storage.providers.HomeProvider
import com.milaren.app.data.storage.providers.ProfileProvider
import com.milaren.app.domain.entity.RequestType
import com.milaren.app.domain.entity.UsersNotificationEntity
import com.milaren.app.domain.entity.UsersNotificationPageEntity
import com.milaren.app.domain.entity.UsersRequestsEntity
import com.milaren.app.utils.extensions.getModelPosition
import java.util.Date

class UpdatesController(
    private val res: Resources,
    private val provider: HomeProvider,
    private val profileProvider: ProfileProvider
) : EpoxyController() {
    /**
     * A null page adds nothing. For location requests the whole section is skipped; for friend
     * requests, two null pages give an empty list and so no rows.
     */
    private var locationRequests: UsersNotificationPageEntity? = null
    private var friendRequests: UsersNotificationPageEntity? = null
    private var friendPendingRequests: UsersNotificationPageEntity? = null
    private var listener: Listener? = null
    /**
     * Holds only the notification updates; request rows come from the three pages above.
     */
    private var items: ArrayList<UsersNotificationEntity> = arrayListOf()

    /**
     * Text of the last date heading added, so updates in a row with the same text share one
     * heading.
     */
    private var prevGroupText = ""

    override fun buildModels() {
        // Without this reset, a rebuild whose first heading matched the last heading of the
        // previous build would leave that heading out.
        prevGroupText = ""
        // Built first, so friend requests sit at the top. The section title depends on the user's
        // privacy setting.
        buildRequestsGroupModels(getFriendRequestsList(), getFriendRequestsCount(), getFriendRequestTitleRes())
        locationRequests?.let {
            buildRequestsGroupModels(
                items = it.list ?: emptyList(),
                totalCount = it.totalCount,
                titleRes = R.string.location_requests
            )
        }

        // Sorts a copy, and the index is the position in that sorted list, so it is also the model
        // id for follower and like rows. Updates with a null time sort last and get the heading
        // text "", which adds an empty heading only if an earlier update gave non-empty text.
        items.sortedByDescending { it.timeAdded }.forEachIndexed { index, update ->
            getGroupText(update.timeAdded).let { timeText ->
                if (prevGroupText != timeText) {
                    this.prevGroupText = timeText
                    UpdateGroupEpoxyModel_()
                        .id(timeText)
                        .title(timeText)
                        .addTo(this)
                }
            }

            // Other update types add no row, but they may already have added a date heading above.
            when (update.type) {
                UpdateType.FOLLOWER -> buildFollowerUpdateModel(index, update)
                UpdateType.POST_LIKE -> buildLikeUpdateModel(index, update)
                else -> Unit
            }
        }
    }

    /**
     * Adds the totals of both pages, counting a missing page as 0; for example 3 friend and 2
     * pending gives 5.
     */
    private fun getFriendRequestsCount(): Int {
        return (friendPendingRequests?.totalCount ?: 0)
            .plus(friendRequests?.totalCount ?: 0)
    }

    /**
     * Friend requests come before pending ones, so the one or two entries shown come from
     * friendRequests whenever it has any.
     */
    private fun getFriendRequestsList(): List<UsersNotificationEntity> {
        val requests: MutableList<UsersNotificationEntity> = mutableListOf()
        friendRequests?.list?.let { requests.addAll(it) }
        friendPendingRequests?.list?.let { requests.addAll(it) }
        return requests
    }

    /**
     * A null profile, like any non-private one, gets the pending-requests title.
     */
    private fun getFriendRequestTitleRes(): Int {
        val userProfile = profileProvider.usersProfile
        return if (userProfile?.privacyType == UserPrivacyType.PRIVATE) {
            R.string.requests
        } else {
            R.string.pending_requests
        }
    }

    /**
     * The id is the sorted index from buildModels, so ids move when an earlier update is removed.
     */
    private fun buildLikeUpdateModel(index: Int, update: UsersNotificationEntity) {
        UpdateLikeEpoxyModel_()
            .id(index)
            .userAvatar(update.avatarUrl ?: "")
            .username(update.username ?: "")
            .thumb(update.postThumb ?: "")
            .isCelebrity(update.isCelebrity)
            .listener { listener?.onProfileClick(update.userId) }
            .thumbClicked { listener?.onPostClick(update.postId) }
            .deleteListener { listener?.onUpdateRemoveClick(update.id) }
            .addTo(this)
    }

    /**
     * The message is the same fixed string for every follower update, and the time comes from
     * getUpdateTime.
     */
    private fun buildFollowerUpdateModel(index: Int, update: UsersNotificationEntity) {
        UpdateFollowerEpoxyModel_()
            .id(index)
            .userAvatar(update.avatarUrl ?: "")
            .username(update.username ?: "")
            .updateMessage(res.getString(R.string.now_following_you_text))
            .updateTime(getUpdateTime(update.timeAdded))
            .isCelebrity(update.isCelebrity)
            .listener { listener?.onProfileClick(update.userId) }
            .deleteListener { listener?.onUpdateRemoveClick(update.id) }
            .addTo(this)
    }

    // A single request gets its own row; two or more are collapsed into one summary row.
    private fun buildRequestsGroupModels(items: List<UsersNotificationEntity>, totalCount: Int, titleRes: Int) {
        // The list size, not totalCount, chooses between one request row and a summary row. An
        // empty list adds nothing, not even the heading.
        val firstItem = items.firstOrNull()
        val secondItem = items.getOrNull(1)
        firstItem?.let {
            // The heading id is its title string.
            UpdateGroupEpoxyModel_()
                .id(res.getString(titleRes))
                .title(res.getString(titleRes))
                .addTo(this)

            if (secondItem == null) {
                // The id comes from the entity's hashCode, and the click handler below finds the
                // row's position with the same hashCode.
                UpdateFollowerEpoxyModel_()
                    .id(it.hashCode().toLong())
                    .userAvatar(it.avatarUrl ?: "")
                    .username(it.username ?: "")
                    .bgColor(res.getColor(R.color.secondary_light))
                    .updateMessage(it.requestType?.let { type -> res.getString(type.messageRes) } ?: "")
                    .updateTime(getUpdateTime(it.timeAdded))
                    .isCelebrity(it.isCelebrity)
                    .listener {
                        // A null or unlisted request type makes the click do nothing.
                        when (it.requestType) {
                            RequestType.LOCATION -> {
                                listener?.onLocationRequestClick(it.id, adapter.getModelPosition(it.hashCode()))
                            }
                            RequestType.FRIEND -> {
                                listener?.onFriendRequestClick(it.id, adapter.getModelPosition(it.hashCode()))
                            }
                            RequestType.FRIEND_PENDING -> {
                                listener?.onPendingFriendRequestClick(it.id, adapter.getModelPosition(it.hashCode()))
                            }
                            else -> Unit
                        }
                    }
                    .addTo(this)
            } else {
                // The summary row shows the first two entries' avatars and the first entry's name.
                UpdateRequestEpoxyModel_()
                    .id(items.hashCode())
                    .userAvatar(it.avatarUrl ?: "")
                    .secondUserAvatar(secondItem.avatarUrl ?: "")
                    .isCelebrity(it.isCelebrity)
                    .bgColor(
                        res.getColor(
                            if (hasNewRequests(it.requestType, it.timeAdded?.time)) {
                                // Highlighted when the first entry is newer than the last-seen
                                // time for its type.
                                R.color.secondary_light
                            } else {
                                R.color.bg_color
                            }
                        )
                    )
                    .isSecondCelebrity(secondItem.isCelebrity)
                    .username(it.username ?: "")
                    .description(
                        res.getQuantityString(
                            R.plurals.requests_item_description,
                            totalCount - 1,
                            totalCount - 1
                        )
                    )
                    .listener { listener?.onRequestsClick(it.requestType) }
                    .addTo(this)
            }
        }
    }

    /**
     * A missing timestamp counts as 0. Types other than LOCATION and FRIEND, FRIEND_PENDING among
     * them, are never new.
     */
    private fun hasNewRequests(type: RequestType?, timestamp: Long?): Boolean {
        return when (type) {
            RequestType.LOCATION -> provider.lastSeenLocationRequestTimestamp < (timestamp ?: 0L)
            RequestType.FRIEND -> provider.lastSeenFriendRequestTimestamp < (timestamp ?: 0L)
            else -> false
        }
    }

    /**
     * Updates from today show only the clock time; older ones show the date without a time.
     */
    private fun getUpdateTime(timeAdded: Date?): String {
        if (timeAdded == null) return ""

        return if (timeAdded.isToday()) {
            timeAdded.formatted("h:mm aa")
        } else {
            timeAdded.formatted("MMM dd, yyyy")
        }
    }

    /**
     * Checks run in order and the first match wins, so a date from yesterday that is also in this
     * week is labelled yesterday.
     */
    private fun getGroupText(date: Date?): String {
        if (date == null) return ""

        return when {
            date.isToday() -> {
                res.getString(R.string.today)
            }
            date.isYesterday() -> {
                res.getString(R.string.yesterday)
            }
            date.thisWeek() -> {
                res.getString(R.string.this_week)
            }
            date.thisMonth() -> {
                res.getString(R.string.this_month)
            }
            else -> {
                res.getString(R.string.earlier)
            }
        }
    }

    /**
     * Replaces all three request pages, nulls included, before the updates are set.
     */
    fun setItems(updates: List<UsersNotificationEntity>?, requests: UsersRequestsEntity) {
        locationRequests = requests.locationRequests
        friendRequests = requests.friendRequests
        friendPendingRequests = requests.friendPendingRequests
        setUpdates(updates)
    }

    /**
     * A null list keeps the current updates but still asks for a rebuild.
     */
    fun setUpdates(updates: List<UsersNotificationEntity>?) {
        updates?.let {
            this.items.clear()
            this.items.addAll(it)
        }
        requestModelBuild()
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    /**
     * Drops only the location section; the friend-request pages stay.
     */
    fun removeLocationRequests() {
        locationRequests = null
        requestModelBuild()
    }

    /**
     * Removes every update with this id; if none match, the list stays the same but a rebuild is
     * still requested.
     */
    fun removeUpdate(id: Long) {
        items.removeAll { it.id == id }
        requestModelBuild()
    }

    /**
     * Looks only at friendRequests, not the pending page.
     */
    fun hasFollowRequests(): Boolean {
        return friendRequests?.list?.isNotEmpty() == true
    }

    /**
     * Click callbacks for the rows. The index arguments are adapter positions found from a model
     * id.
     */
    interface Listener {
        fun onProfileClick(id: Long?)
        fun onLocationRequestClick(id: Long?, index: Int)
        fun onFriendRequestClick(id: Long?, index: Int)
        fun onPendingFriendRequestClick(id: Long?, index: Int)
        fun onRequestsClick(type: RequestType?)
        fun onPostClick(postId: Long?)
        fun onUpdateRemoveClick(id: Long?)
    }
}
