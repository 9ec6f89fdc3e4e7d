/*
 * Declares the View and Presenter halves of an MVP screen contract. The View exposes an RxJava
 * stream of text changes, along with methods to show, clear and mark lists as empty or loading.
 * The Presenter exposes initial load, reload, a load keyed by city and profile id, and paging.
 */
package com.milaren.app.presentation.usersProfile.fragments.subscribeinfo.mvp

import com.app.basemodule.presentation.base.BaseNetworkMVPView
import com.app.basemodule.presentation.base.IBaseNetworkPresenter
import com.milaren.app.domain.entity.profile.ProfileDotsEntity
import com.milaren.app.domain.entity.profile.ProfileEntity
import com.milaren.app.domain.entity.usersStory.StoryOfUserEntity
import io.reactivex.Observable

interface UsersDotsScreen {

    interface View : BaseNetworkMVPView {

        /**
         * Emits each text change as an Observable that the presenter can subscribe to and react
         * to.
         */
        fun observeTextChanges(): Observable<CharSequence>

        fun viewDots(dots: ArrayList<StoryOfUserEntity>?)

        fun clearList()

        fun showDots(dots: List<ProfileDotsEntity>)

        fun setLoading(isLoading: Boolean)

        fun showEmptyView()

        fun hideEmptyView()

        fun showSearchEmptyView(hideSearch: Boolean)

        fun extractProfile(): ProfileEntity?
    }

    interface Presenter : IBaseNetworkPresenter {

        fun loadData()

        fun reloadData()

        /**
         * city may be null, while profileId is always required.
         */
        fun loadDots(city: String?, profileId: Long)

        fun loadMore()
    }
}
