/*
 * Sets the contract for the location list screen. The view draws, clears and marks items, shows
 * empty and loading states, and reports its mode. The presenter offers searching, paging, query
 * changes and the request actions.
 */
package com.milaren.app.presentation.search.fragments.location.mvp

import com.app.basemodule.presentation.base.BaseNetworkMVPView
import com.app.basemodule.presentation.base.IBaseNetworkPresenter
import com.milaren.app.domain.entity.UsersNotificationEntity

interface LocationRequestListScreen {

    interface View : BaseNetworkMVPView {
        fun showResult(items: List<UsersNotificationEntity>)
        fun clearItems()
        fun manageEmptyViewVisibility(isVisible: Boolean)
        /**
         * The presenter reads this on every search to choose between the requests source and the
         * access source.
         */
        fun isRequestsScreen(): Boolean
        fun setLoading(isLoading: Boolean)
        fun removeSelected()
    }


    interface Presenter : IBaseNetworkPresenter {
        fun search()
        fun disableRequest(id: Long)
        fun rejectRequest(id: Long)
        fun confirmRequests(ids: List<Long>)
        fun loadMore()
        fun setQuery(query: String)
    }
}
