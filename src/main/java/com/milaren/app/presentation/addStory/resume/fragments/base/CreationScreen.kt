/*
 * Declares the contract between a story-creation view and its presenter. The presenter drives
 * loading, paging and reloading of users' stories and profiles. The view renders stories,
 * profiles, loading and empty states, and exposes its text input as an Observable for the
 * presenter to subscribe to.
 */
package com.milaren.app.presentation.addStory.resume.fragments.base

import com.app.basemodule.presentation.base.BaseNetworkMVPView
import com.app.basemodule.presentation.base.IBaseNetworkPresenter
import com.milaren.app.domain.entity.profile.ProfileEntity
import com.milaren.app.domain.entity.usersStory.StoryOfUserEntity
import io.reactivex.Observable

interface CreationScreen {
    interface View : BaseNetworkMVPView {
        fun manageVisibilityToEmptyView(show: Boolean)
        fun showStories(list: ArrayList<StoryOfUserEntity>)
        fun showProfile(profiles: List<ProfileEntity>)
        fun setLoading(isLoading: Boolean)
        fun updateProfile(profile: ProfileEntity)
        fun observeTextChanges(): Observable<CharSequence>
        fun clearList()
    }

    interface Presenter : IBaseNetworkPresenter {
        fun loadUsersStories(profile: ProfileEntity)
        fun updateStoryViewedProfile()
        fun loadData()
        fun loadMore()
        fun reloadData()
    }
}
