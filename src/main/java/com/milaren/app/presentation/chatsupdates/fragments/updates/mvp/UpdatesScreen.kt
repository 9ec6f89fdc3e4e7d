/*
 * Defines the MVP contract for the updates screen. The presenter fetches notifications and
 * requests, pages in more, removes entries, loads a post and answers or cancels requests. It
 * reports back through the view's display, loading, empty-state and removal callbacks.
 */
package com.milaren.app.presentation.chatsupdates.fragments.updates.mvp

import com.app.basemodule.presentation.base.BaseNetworkMVPView
import com.app.basemodule.presentation.base.IBaseNetworkPresenter
import com.milaren.app.domain.entity.UsersNotificationEntity
import com.milaren.app.domain.entity.UsersRequestsEntity
import com.milaren.app.domain.entity.posts.PostEntity

interface UpdatesScreen {

    interface View : BaseNetworkMVPView {

        fun showUpdates(updates: List<UsersNotificationEntity>)

        /**
         * This overload passes requests along with the notifications, while the single-argument
         * form carries notifications only.
         */
        fun showUpdates(
            updates: List<UsersNotificationEntity>,
            requests: UsersRequestsEntity
        )

        fun showPost(postEntity: PostEntity?)

        fun removeLocationRequests()

        fun setLoading(isLoading: Boolean)

        fun manageEmptyViewVisibility(visible: Boolean)

        fun onUpdateRemoved(id: Long)
    }

    interface Presenter : IBaseNetworkPresenter {

        fun getUpdatesAndRequests()

        fun removeUpdate(id: Long)

        // Pagination/lazy loading
        fun loadMore()

        fun loadPost(id: Long)

        /**
         * The accept flag chooses accepting or declining, and isFriendRequest tells which kind of
         * request the id belongs to.
         */
        fun processRequest(id: Long, accept: Boolean, isFriendRequest: Boolean)

        fun cancelPendingRequest(id: Long)
    }
}
