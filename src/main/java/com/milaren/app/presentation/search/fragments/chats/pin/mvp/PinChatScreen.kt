/*
 * Contract between the pin-chat screen and its presenter: the view supplies typed text and draws
 * pages, loading and empty states, while the presenter takes paging and save requests.
 */
package com.milaren.app.presentation.search.fragments.chats.pin.mvp

import com.app.basemodule.presentation.base.BaseNetworkMVPView
import com.app.basemodule.presentation.base.IBaseNetworkPresenter
import com.milaren.app.domain.entity.chats.initchat.ChatEntity
import io.reactivex.Observable
import java.util.HashMap

interface PinChatScreen {

    interface View : BaseNetworkMVPView {
        fun observeTextChanges(): Observable<CharSequence>
        fun showChats(chats: List<ChatEntity>)
        fun clearList()
        fun closeActivity()
        fun setLoading(isLoading: Boolean)
        /**
         * The presenter passes true only when the first page came back empty.
         */
        fun manageVisibilityToEmptyView(visible: Boolean)
    }

    interface Presenter : IBaseNetworkPresenter {
        fun loadMore()
        fun updatePinnedChats(changedItems: HashMap<Long, Boolean>)
    }

}
