/*
 * Declares the contract between a profile-search screen and its presenter: the view emits typed
 * text and shows profiles, loading and empty states, while the presenter pages results and opens
 * chats.
 */
package com.milaren.app.presentation.search.fragments.chats.create.mvp

import com.app.basemodule.presentation.base.BaseNetworkMVPView
import com.app.basemodule.presentation.base.IBaseNetworkPresenter
import com.milaren.app.domain.entity.profile.ProfileEntity
import io.reactivex.Observable

interface NewChatScreen {
    interface Presenter : IBaseNetworkPresenter {
        fun loadMore()
        /**
         * The view learns the chat's id and companion id through onChatInit.
         */
        fun initChat(id: Long)
    }

    interface View : BaseNetworkMVPView {
        fun observeTextChanges(): Observable<CharSequence>
        fun manageVisibilityToEmptyView(visible: Boolean)
        fun showProfiles(profiles: List<ProfileEntity>)
        fun setLoading(isLoading: Boolean)
        fun onChatInit(chatId: Long, companionId: Long)
        fun clearList()
    }

}
