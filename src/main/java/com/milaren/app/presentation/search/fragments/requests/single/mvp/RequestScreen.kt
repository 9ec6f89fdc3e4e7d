/*
 * Contract between the request-list screen and its presenter. The presenter handles paging,
 * confirm/reject and story loading, and it answers through the view's callbacks.
 */
package com.milaren.app.presentation.search.fragments.requests.single.mvp

import com.app.basemodule.presentation.base.BaseNetworkMVPView
import com.app.basemodule.presentation.base.IBaseNetworkPresenter
import com.milaren.app.domain.entity.RequestType
import com.milaren.app.domain.entity.UsersNotificationEntity
import com.milaren.app.domain.entity.profile.ProfileEntity
import com.milaren.app.domain.entity.usersStory.StoryOfUserEntity

interface RequestScreen {

    interface Presenter : IBaseNetworkPresenter {

        fun loadMore()

        fun rejectRequest(id: Long)

        /**
         * Takes a batch of ids, while rejectRequest takes a single id.
         */
        fun confirmRequests(ids: ArrayList<Long>)

        fun loadStories(profile: ProfileEntity)

        fun updateStoryViewedProfile()
    }

    interface View : BaseNetworkMVPView {

        /**
         * Read by the presenter to choose which fetch and action calls apply.
         */
        val requestType: RequestType?

        fun setLoading(isLoading: Boolean)

        fun showRequests(list: List<UsersNotificationEntity>)

        /**
         * Receives only the ids whose confirm or reject call succeeded.
         */
        fun updateItems(ids: List<Long>)

        fun showStories(stories: ArrayList<StoryOfUserEntity>)

        fun updateProfile(profile: ProfileEntity)
    }
}
