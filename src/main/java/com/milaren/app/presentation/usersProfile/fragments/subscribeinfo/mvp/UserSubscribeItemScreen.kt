/*
 * Declares the contract between a tab that lists profiles and its presenter: the view supplies the
 * profile id, tab type and a stream of search text, and renders profiles, stories, empty states
 * and loading, while the presenter exposes loading, paging, removal, friend-request cancelling,
 * chat setup and story loading.
 */
package com.milaren.app.presentation.usersProfile.fragments.subscribeinfo.mvp

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.app.basemodule.presentation.base.BaseNetworkMVPView
import com.app.basemodule.presentation.base.IBaseNetworkPresenter
import com.milaren.app.data.enums.TabItemType
import com.milaren.app.domain.entity.profile.ProfileEntity
import com.milaren.app.domain.entity.usersStory.StoryOfUserEntity
import io.reactivex.Observable

interface UserSubscribeItemScreen {

    interface View : BaseNetworkMVPView {

        /**
         * Nullable, so callers must handle a missing profile id.
         */
        fun extractProfileId(): Long?

        fun extractType(): TabItemType

        fun observeTextChanges(): Observable<CharSequence>

        fun clearList()

        fun showProfile(profiles: List<ProfileEntity>)

        fun removeUser(id: Long)

        /**
         * Takes string and drawable resource ids for the empty state's text and image.
         */
        fun showEmptyView(@StringRes textRes: Int, @DrawableRes imgRes: Int)

        fun hideEmptyView()

        fun setLoading(isLoading: Boolean)

        fun onFriendRequestCanceled(id: Long)

        fun onChatInit(chatId: Long, userId: Long?)

        fun showSearchEmptyView(hideSearch: Boolean)

        fun showStories(stories: ArrayList<StoryOfUserEntity>)

    }

    interface Presenter : IBaseNetworkPresenter {

        fun loadData()

        fun reloadData()

        fun loadMore()

        fun removeFromSubscribers(id: Long)

        fun removeFriendRequest(id: Long)

        fun initChat(id: Long)

        fun loadStories(profile: ProfileEntity)

    }
}
