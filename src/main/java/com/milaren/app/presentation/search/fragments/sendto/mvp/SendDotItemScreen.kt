/*
 * Defines the contract between the item presenter and its view. The presenter loads pages, handles
 * paging, text changes and reloads, and the view renders profiles, empty states and loading.
 */
package com.milaren.app.presentation.search.fragments.sendto.mvp

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.app.basemodule.presentation.base.BaseNetworkMVPView
import com.app.basemodule.presentation.base.IBaseNetworkPresenter
import com.milaren.app.domain.entity.profile.ProfileEntity

interface SendDotItemScreen {

    interface Presenter : IBaseNetworkPresenter {
        fun loadData()
        fun loadMore()
        fun handleTextChanges(query: String)
        fun reloadData()
    }

    interface View : BaseNetworkMVPView {
        fun showProfile(profiles: List<ProfileEntity>)
        fun clearList()
        fun showEmptyView(@StringRes textRes: Int, @DrawableRes imgRes: Int)
        /**
         * Every loadData call checks this flag and fetches nothing when it is false.
         */
        fun isMutualsUsers(): Boolean
        fun showSearchEmptyView(hideSearch: Boolean)
        fun hideEmptyView()
        /**
         * Set to true on subscribe and false after the request ends, whether it succeeds or fails.
         */
        fun setLoading(isLoading: Boolean)
    }

}
