/*
 * Contract between the find-friends view and its presenter. The presenter pushes results through
 * View, and the view triggers loads and follows through Presenter.
 */
package com.milaren.app.presentation.search.fragments.findFriends.mvp

import android.content.Context

import com.app.basemodule.presentation.base.BaseNetworkMVPView
import com.app.basemodule.presentation.base.IBaseNetworkPresenter
import com.milaren.app.domain.entity.profile.ProfileEntity
import com.milaren.app.domain.entity.usersStory.StoryOfUserEntity

import java.util.ArrayList

interface FindFriendsScreen {

    interface View: BaseNetworkMVPView {

        fun showProfiles(profiles: List<ProfileEntity>)

        fun showEmptyView()

        fun onUsersAdded(userIds: List<Long>)

        /**
         * Receives the presenter's list, already sorted by date and reduced to unseen stories
         * unless all are seen.
         */
        fun showStories(list: ArrayList<StoryOfUserEntity>)

        fun updateProfile(profile: ProfileEntity)

        fun closeActivity()

    }


    interface Presenter: IBaseNetworkPresenter {

        fun loadPhoneContacts(context: Context)

        fun followUsers(userIds: List<Long>)

        fun loadUsersStories(profile: ProfileEntity)

        /**
         * Uses the profile id saved by the last loadUsersStories call.
         */
        fun updateStoryViewedProfile()

    }
}
