/*
 * Declares the MVP contract for a user profile screen. The View side renders the profile, posts,
 * stories and drafts, and reports the outcome of follow, block, chat and location actions. The
 * Presenter side loads and changes that data. View also exposes a user id and a LifecycleOwner,
 * which are available to whoever holds a View reference.
 */
package com.milaren.app.presentation.usersProfile.fragments.userprofile.mvp

import androidx.lifecycle.LifecycleOwner

import com.app.basemodule.presentation.base.BaseNetworkMVPView
import com.app.basemodule.presentation.base.IBaseNetworkPresenter
import com.milaren.app.domain.entity.DraftEntity
import com.milaren.app.domain.entity.posts.PostPreviewEntity
import com.milaren.app.domain.entity.profile.ProfileEntity
import com.milaren.app.domain.entity.usersStory.StoryOfUserEntity

import java.util.ArrayList

interface UserProfileScreen {

    interface View : BaseNetworkMVPView {

        /**
         * The return type is nullable, so the view may not have a user id to supply.
         */
        fun extraUserId(): Long?

        fun onLoggedOut()

        fun showUserLatestPosts(items: List<PostPreviewEntity>)

        fun clearPosts()

        fun onFriendRequestSent()

        fun onFriendRequestCanceled()

        fun showUsersProfile(userProfile: ProfileEntity)

        /**
         * This takes java.util.ArrayList rather than List, so callers must pass a mutable
         * ArrayList.
         */
        fun showStories(list: ArrayList<StoryOfUserEntity>)

        val lifecycleOwner: LifecycleOwner

        fun showDrafts(drafts: List<DraftEntity>)

        fun onTokenDelete()

        fun onChatInit(chatId: Long, userId: Long?)

        fun onLocationRequested()

        fun onLocationTrackingStopped()

        /**
         * The two flags are independent: one gives privacy and the other whether the empty state
         * is visible.
         */
        fun manageEmptyState(isPrivate: Boolean, isVisible: Boolean)

        fun onUserBlocked()

        fun setLoading(isLoading: Boolean)
    }

    interface Presenter : IBaseNetworkPresenter {
        fun loadProfilePosts()

        fun loadMore()

        fun loadUsersProfile(id: Long)

        /**
         * The array is nullable, so implementations must handle receiving no ids at all.
         */
        fun removePosts(deletedPosts: LongArray?)

        fun loadProfileStories()

        fun updateProfileCategory(category: String?)

        fun removeUserFromFollowers(id: Long)

        fun addUserToFollowers(id: Long)

        fun blockUser()

        fun unBlockUser()

        /**
         * Null until a profile has been loaded.
         */
        fun getUserEntity(): ProfileEntity?

        fun deleteProfileInformation()

        fun removeFriendRequest(userId: Long)

        fun initChat()

        fun sendRequestLocation(id: Long)

        fun stopTrackingLocation(id: Long)
    }

}
