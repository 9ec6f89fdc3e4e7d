/*
 * Contract between the blocked users screen and its presenter: the view shows pages of profiles,
 * removes unblocked ids and shows loading, while the presenter unblocks ids and loads the next
 * page.
 */
package com.milaren.app.presentation.search.fragments.blockedUsers.mvp

import com.app.basemodule.presentation.base.BaseNetworkMVPView
import com.app.basemodule.presentation.base.IBaseNetworkPresenter
import com.milaren.app.domain.entity.profile.ProfileEntity

interface BlockedUsersScreen {

    interface View : BaseNetworkMVPView {
        fun showUsers(users: List<ProfileEntity>)
        fun onUsersUnblocked(ids: List<Long>)
        fun setLoading(isLoading: Boolean)
    }

    interface Presenter : IBaseNetworkPresenter {
        fun unblockUsers(ids: List<Long>)
        fun loadMore()
    }

}
