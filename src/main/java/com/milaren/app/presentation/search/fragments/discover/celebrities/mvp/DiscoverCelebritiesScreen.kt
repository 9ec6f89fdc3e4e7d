/*
 * Sets out the contract between the celebrities discover view and its presenter. View actions call
 * the Presenter methods, and the presenter reports results back through the View callbacks.
 */
package com.milaren.app.presentation.search.fragments.discover.celebrities.mvp

import com.app.basemodule.presentation.base.BaseNetworkMVPView
import com.app.basemodule.presentation.base.IBaseNetworkPresenter
import com.milaren.app.domain.entity.profile.ProfileEntity
import com.milaren.app.domain.entity.usersStory.StoryOfUserEntity

interface DiscoverCelebritiesScreen {

    interface View : BaseNetworkMVPView {
        /**
         * Called once for each loaded page, with that page's profiles.
         */
        fun showProfiles(items: List<ProfileEntity>)
        fun setLoading(isLoading: Boolean)
        fun updateProfile(profile: ProfileEntity)
        fun onFriendRequestCanceled(id: Long)
        /**
         * Receives the stories already filtered and sorted by the presenter.
         */
        fun showStories(list: java.util.ArrayList<StoryOfUserEntity>)
    }

    interface Presenter : IBaseNetworkPresenter {
        fun loadMore()
        fun handleSubscribeButtonClick(profile: ProfileEntity)
        fun removeFriendRequest(id: Long)
        fun loadStories(profile: ProfileEntity)
        fun updateStoryViewedProfile()
    }

}
