/*
 * Turns a loaded profile, its posts and its drafts into Epoxy models for a profile screen. The
 * order is a header, follow/location/chat buttons for someone else's profile, then description,
 * website, a verify prompt for your own profile, and statistics. After those come drafts, a title
 * row and a three-column grid of post tiles. Public setters change the mutable fields and then
 * call requestModelBuild, so buildModels reads all state at build time. Every click goes through
 * the one Listener given to setListener, and clicks are dropped while none is set.
 */
package com.milaren.app.presentation.usersProfile.fragments.userprofile.epoxy

import android.content.res.Resources
import androidx.annotation.DrawableRes
import com.airbnb.epoxy.EpoxyController
import com.app.basemodule.extensions.getCountingString
import com.milaren.app.R
import com.milaren.app.data.enums.LocationRequestStatus
import com.milaren.app.data.enums.isFollowed
import com.milaren.app.domain.entity.DraftEntity
import com.milaren.app.domain.entity.posts.PostPreviewEntity
import com.milaren.app.domain.entity.profile.ProfileEntity

class UserProfileController constructor(val res: Resources) : EpoxyController() {

    var userProfile: ProfileEntity? = null
    var isMyProfile: Boolean = false
    /**
     * The list instance is never replaced. addPosts and clearPosts change its contents in place,
     * so whoever holds the result of getItems sees the same list. Changes made from outside do not
     * rebuild until a build is requested.
     */
    var posts: ArrayList<PostPreviewEntity> = arrayListOf()
    private var isShowBackButton = false
    private var usersDrafts = listOf<DraftEntity>()


    interface Listener {
        fun onUserAvatarClicked()
        fun onMenuClicked(isMyProfile: Boolean)
        fun onBackClicked()
        fun onCreateStoryClicked()
        fun onChatWithUserClicked(userId: Long?)
        fun onLatestPostItemClicked(index: Int)
        fun onEditPostsClicked()
        fun onBellsClicked()
        fun onLocationRequestClicked(userId: Long?)
        fun onFollowersClicked()
        fun onFollowingsClicked()
        fun onDotClicked()
        fun onVerifyClicked(isPhone: Boolean)
        fun onStopTrackingLocationClicked(userId: Long?)
        fun removeFriendRequestClicked(userId: Long?)
        fun onDraftsClicked(isPostsClicked: Boolean)
    }

    private var listener: Listener? = null

    /**
     * All rows that depend on the profile are built only while userProfile is non-null. Drafts and
     * posts are still built without a profile.
     */
    override fun buildModels() {
        userProfile?.let { profile ->
            UserProfileHeaderEpoxyModel_()
                .id(PROFILE_HEADER_ID)
                .userAvatar(profile.avatarUrl ?: "")
                .placeholderResource(R.drawable.ic_user_avatar_placeholder)
                .userRealName(profile.name ?: "")
                .userNickName(profile.username ?: "")
                .storyIndicatorResource(profile.getStoryIndicatorResource(isMyProfile = isMyProfile))
                .isShowCreateStoryButton(isMyProfile)
                .menuImageResource(getMenuImageResource(isMyProfile))
                .isCelebrity(profile.isCelebrity)
                .accountType(if (canShowProfileDetails()) profile.type ?: "" else "")
                .isShowBackButton(isShowBackButton)
                .backListener { listener?.onBackClicked() }
                .menuListener { listener?.onMenuClicked(isMyProfile) }
                .avatarListener { listener?.onUserAvatarClicked() }
                .createStoryListener { listener?.onCreateStoryClicked() }
                .spanSizeOverride { _, _, _ -> GRID_ITEMS_COUNT }
                .addTo(this)

            // The follow, location and chat buttons appear only on other users' profiles. The wait
            // button cancels the pending friend request for this profile's id.
            if (!isMyProfile) {
                ProfileButtonsEpoxyModel_()
                    .id(PROFILE_BUTTONS_ID)
                    .followResource(
                        getBellResource(
                            profile.followingFollowed.isFollowed(),
                            profile.isRequested, profile.isPrivate()
                        )
                    )
                    .locationResource(getLocationResource(profile.locationStatus))
                    .bellsListener { listener?.onBellsClicked() }
                    .waitButtonListener { listener?.removeFriendRequestClicked(profile.id) }
                    .isFollowButtonEnable(getIsFollowButtonEnable(profile))
                    .isFriendRequestSend(profile.isRequested)
                    .isLocationButtonEnable(
                        getLocationButtonIsEnabled(
                            profile.locationStatus,
                            profile.isLocationAllowed
                        )
                    )
                    .isChatButtonEnable(canShowProfileDetails())
                    .locationListener {
                        // Only LOCATION_NOT_ALLOWED sends a new request. Any other status,
                        // including pending, allowed or null, is treated as a request to stop
                        // tracking.
                        if (profile.locationStatus == LocationRequestStatus.LOCATION_NOT_ALLOWED) {
                            listener?.onLocationRequestClicked(profile.id)
                        } else {
                            listener?.onStopTrackingLocationClicked(profile.id)
                        }
                    }
                    .imageChatListener { listener?.onChatWithUserClicked(profile.id) }
                    .btnFollowTextRes(
                        getFollowButtonTextResource(
                            profile.followingFollowed.isFollowed(),
                            profile.isRequested, profile.isPrivate()
                        )
                    )
                    .spanSizeOverride { _, _, _ -> GRID_ITEMS_COUNT }
                    .addTo(this)
            }

            // The description row needs visible details and non-empty text. Its id is the text
            // itself, so editing the description gives the row a new id.
            if (canShowProfileDetails()) {
                profile.description
                    ?.takeIf { it.isNotEmpty() }
                    ?.let {
                        ProfileDescriptionEpoxyModel_()
                            .id(profile.description)
                            .text(profile.description)
                            .spanSizeOverride { _, _, _ -> GRID_ITEMS_COUNT }
                            .addTo(this)
                    }
            }

            // The website row follows the same rule as the description, and its id is also its own
            // text.
            if (canShowProfileDetails()) {
                profile.website
                    ?.takeIf { it.isNotEmpty() }
                    ?.let {
                        ProfileWebsiteEpoxyModel_()
                            .id(profile.website)
                            .text(profile.website)
                            .spanSizeOverride { _, _, _ -> GRID_ITEMS_COUNT }
                            .addTo(this)
                    }
            }

            // The prompt shows for your own profile when at least one contact is unverified. The
            // showEmail and showPhone flags pick which parts appear, and the callback reports
            // which one was tapped.
            if (isMyProfile && (!profile.emailVerified || !profile.phoneVerified)) {
                ProfileVerifyEpoxyModel_()
                    .id(PROFILE_VERIFY_ID)
                    .showEmail(!profile.emailVerified)
                    .showPhone(!profile.phoneVerified)
                    .onVerifyClick { isPhone -> listener?.onVerifyClicked(isPhone) }
                    .spanSizeOverride { _, _, _ -> GRID_ITEMS_COUNT }
                    .addTo(this)
            }

            // Counts show for every loaded profile, but they are clickable only when
            // canShowProfileDetails allows it.
            ProfileStatisticEpoxyModel_()
                .id(PROFILE_STATISTIC_ID)
                .followersCount(getCountingString(profile.followers))
                .followingCount(getCountingString(profile.followings))
                .dotsCount(getCountingString(profile.dots))
                .isClickable(canShowProfileDetails())
                .followersListener { listener?.onFollowersClicked() }
                .followingsListener { listener?.onFollowingsClicked() }
                .dotsListener { listener?.onDotClicked() }
                .spanSizeOverride { _, _, _ -> GRID_ITEMS_COUNT }
                .addTo(this)
        }

        // Drafts are listed only on your own profile and only when there is at least one. The
        // Boolean passed back comes from the drafts model.
        if (isMyProfile && usersDrafts.isNotEmpty()) {
            DraftsEpoxyModel_()
                .id(PROFILE_DRAFTS_ID)
                .drafts(usersDrafts)
                .listener { listener?.onDraftsClicked(it) }
                .spanSizeOverride { _, _, _ -> GRID_ITEMS_COUNT }
                .addTo(this)
        }

        // The title row is added once, above the grid, and only when there are posts. Its edit
        // button is shown only on your own profile.
        if (posts.isNotEmpty()) {
            UserLatestPostTitleEpoxyModel_()
                .id(PROFILE_LATEST_POST_ID)
                .isEditButtonVisible(isMyProfile)
                .onEditClickListener { listener?.onEditPostsClicked() }
                .spanSizeOverride { _, _, _ -> GRID_ITEMS_COUNT }
                .addTo(this)
        }

        // Tiles leave out spanSizeOverride, so each takes the default span and three share a row.
        // The index given to the listener is the tile's position in posts.
        posts.forEachIndexed { index, item ->
            LatestPostEpoxyModel_()
                .id(item?.id)
                .imageUrl(item?.thumb ?: item?.mediaUrl ?: "")
                .postTitle(item?.text ?: "")
                .marginHorizontal(getMargin(index))
                .listener { listener?.onLatestPostItemClicked(index) }
                .addTo(this)
        }
    }

    /**
     * The button is disabled when either side has blocked the other. For a private profile it is
     * also disabled once a request is pending. For example, a private profile with no request and
     * no block gives true.
     */
    private fun getIsFollowButtonEnable(profile: ProfileEntity): Boolean =
        if (profile.iAmBlocked || profile.isUserBlocked) {
            false
        } else if (profile.isPrivate()) {
            if (profile.isRequested || profile.iAmBlocked) {
                false
            } else {
                true
            }
        } else {
            true
        }

    private fun getLocationButtonIsEnabled(
        status: LocationRequestStatus?,
        isLocationAllowed: Boolean
    ): Boolean {
        // The button is disabled while a request is pending or when the profile does not allow
        // location. Otherwise it follows whether details may be shown.
        return if (status == LocationRequestStatus.LOCATION_PENDING || !isLocationAllowed) {
            false
        } else {
            canShowProfileDetails()
        }
    }

    /**
     * Any status other than LOCATION_ALLOWED, including null, shows the request icon.
     */
    private fun getLocationResource(status: LocationRequestStatus?): Int =
        if (status == LocationRequestStatus.LOCATION_ALLOWED) {
            R.drawable.ic_location_ready
        } else {
            R.drawable.ic_location_requests
        }

    /**
     * Your own profile always shows details. For others the answer comes from the profile, and a
     * null profile gives false.
     */
    private fun canShowProfileDetails(): Boolean =
        if (isMyProfile) {
            true
        } else {
            userProfile?.canShowProfileDetails() ?: false
        }

    // Horizontal (start, end) margins for an item in the three-column post grid
    private fun getMargin(index: Int): Pair<Int, Int> {
        // Column 0 gets the full margin at the start, column 2 at the end, and column 1 half on
        // each side. For example, index 4 gives 4 % 3 = 1, so (22, 22). Index 5 gives (0, 44) and
        // index 6 gives (44, 0).
        return when (index % 3) {
            0 -> Pair(GRID_ITEMS_MARGIN, 0)
            2 -> Pair(0, GRID_ITEMS_MARGIN)
            else -> Pair(GRID_ITEMS_MARGIN / 2, GRID_ITEMS_MARGIN / 2)
        }
    }

    private fun getBellResource(
        isFollowed: Boolean,
        isRequested: Boolean,
        isPrivate: Boolean
    ): Int {
        // A request counts as pending only on a private profile. A requested public profile falls
        // through to the check or add icon, based on whether it is followed.
        return if (isMyProfile) {
            0
        } else if (isRequested && isPrivate) {
            R.drawable.ic_wait
        } else {
            if (isFollowed) R.drawable.ic_check else R.drawable.ic_add
        }
    }

    @DrawableRes
    private fun getMenuImageResource(isMyProfile: Boolean): Int {
        // With no profile the method returns 0. Within buildModels it is called only inside the
        // non-null profile block.
        val userProfile = userProfile ?: return 0
        return if (isMyProfile) {
            // The gear shows an alert when the own profile still has empty fields.
            if (userProfile.hasEmptyFields()) {
                R.drawable.ic_gear_with_alert
            } else {
                R.drawable.ic_gear
            }
        } else {
            R.drawable.ic_menu_vertical_dark
        }
    }

    private fun getFollowButtonTextResource(
        isFollowed: Boolean,
        isRequested: Boolean,
        isPrivate: Boolean
    ): Int =
        if (isRequested && isPrivate) {
            R.string.pending
        } else {
            if (isFollowed) R.string.unfollow else R.string.follow
        }

    fun addPosts(items: List<PostPreviewEntity>) {
        this.posts.clear()
        this.posts.addAll(items)
        requestModelBuild()
    }

    fun clearPosts() {
        this.posts.clear()
        requestModelBuild()
    }

    /**
     * Both fields are set before the build is requested, so the rebuild sees a matching profile
     * and ownership flag.
     */
    fun setProfile(userProfile: ProfileEntity?, isMyProfile: Boolean) {
        this.userProfile = userProfile
        this.isMyProfile = isMyProfile
        requestModelBuild()
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    fun getItems() = posts

    /**
     * This does not request a build. The flag is read at the next build, so set it before
     * setProfile or before another call that rebuilds.
     */
    fun setBackButtonVisible(isShow: Boolean) {
        isShowBackButton = isShow
    }

    /**
     * The loaded profile is updated locally. A pending status disables the location button through
     * getLocationButtonIsEnabled.
     */
    fun onLocationStatusRequested() {
        userProfile?.locationStatus = LocationRequestStatus.LOCATION_PENDING
        requestModelBuild()
    }

    fun onLocationTrackingStopped() {
        // Resetting to LOCATION_NOT_ALLOWED makes the next location click send a new request
        // instead of stopping tracking.
        userProfile?.locationStatus = LocationRequestStatus.LOCATION_NOT_ALLOWED
        requestModelBuild()
    }

    fun onFriendRequestCanceled() {
        // Clearing the flag brings back the follow/unfollow label and icon. It also re-enables the
        // follow button on a private profile.
        userProfile?.isRequested = false
        requestModelBuild()
    }

    fun setDrafts(drafts: List<DraftEntity>) {
        usersDrafts = drafts
        requestModelBuild()
    }

    companion object {
        /**
         * This is the span given to full-width rows so they fill the whole three-column grid.
         */
        private const val GRID_ITEMS_COUNT = 3
        private const val GRID_ITEMS_MARGIN = 44
        /**
         * Fixed ids keep each singleton row stable across rebuilds and distinct from one another.
         */
        private const val PROFILE_HEADER_ID = -100
        private const val PROFILE_LATEST_POST_ID = -101
        private const val PROFILE_STATISTIC_ID = -102
        private const val PROFILE_VERIFY_ID = -103
        private const val PROFILE_BUTTONS_ID = -104
        private const val PROFILE_DRAFTS_ID = -105
    }
}
