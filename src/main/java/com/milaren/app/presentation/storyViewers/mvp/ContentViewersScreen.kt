/*
 * The MVP contract for a screen that lists profiles linked to a story or post, with a View and a
 * Presenter. The Presenter's commands load and page data, open chats, cancel friend requests and
 * toggle following. The View's methods receive those results: stories, profiles, loading state, an
 * empty state, a new chat and follow changes. The View also returns a story id and two flags
 * through its extract methods.
 */
package com.milaren.app.presentation.storyViewers.mvp

import com.app.basemodule.presentation.base.BaseNetworkMVPView
import com.app.basemodule.presentation.base.IBaseNetworkPresenter
import com.milaren.app.domain.entity.profile.ProfileEntity
import com.milaren.app.domain.entity.usersStory.StoryOfUserEntity

interface ContentViewersScreen {
    interface View : BaseNetworkMVPView {
        fun showStories(stories: ArrayList<StoryOfUserEntity>)
        fun updateProfile(profileEntity: ProfileEntity)
        fun setLoading(isLoading: Boolean)
        /**
         * receiverId is nullable, so a chat can be reported without a known receiver.
         */
        fun onChatInit(chatId: Long, receiverId: Long?)
        fun onFriendRequestCanceled(id: Long)
        fun onFollowingStateChanged(profile: ProfileEntity)
        fun showEmptyView()
        fun showProfile(profileEntity: List<ProfileEntity>)
        fun extractStoryId(): Long
        fun extractIsPost(): Boolean
        fun extractIsSubscribers(): Boolean
    }

    interface Presenter : IBaseNetworkPresenter {
        fun initChat(targetUserId: Long)
        fun loadData()
        fun loadStories(profileEntity: ProfileEntity)
        fun updateStoryViewedProfile()
        /**
         * Separate from loadData, so further pages can be fetched after the first load.
         */
        fun loadMore()
        fun removeFriendRequest(requestId: Long)
        fun changeFollowingState(profileEntity: ProfileEntity)
    }
}
