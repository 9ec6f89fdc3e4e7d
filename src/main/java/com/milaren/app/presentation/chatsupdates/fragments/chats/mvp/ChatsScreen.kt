/*
 * Contract for the chats screen's MVP pair: the presenter pushes chats, profile, stories, typing
 * state and loading state into the view, and the view exposes its lifecycle owner and a stream of
 * text changes for the presenter to use.
 */
package com.milaren.app.presentation.chatsupdates.fragments.chats.mvp

import androidx.lifecycle.LifecycleOwner
import com.app.basemodule.presentation.base.BaseNetworkMVPView
import com.app.basemodule.presentation.base.IBaseNetworkPresenter
import com.milaren.app.domain.entity.chats.initchat.ChatEntity
import com.milaren.app.domain.entity.profile.ProfileEntity
import com.milaren.app.domain.entity.usersStory.StoryOfUserEntity
import io.reactivex.Observable

interface ChatsScreen {

    interface View : BaseNetworkMVPView {

        fun showChats(chats: List<ChatEntity>)
        fun filterChats(query: String)
        fun showEmptyState()
        /**
         * Given as an Observable, so the presenter subscribes to the text stream once instead of
         * being called on each change.
         */
        fun observeTextChanges(): Observable<CharSequence>
        fun updateProfile(profileEntity: ProfileEntity)
        fun showUserIsTyping(chatId: Long?)
        fun setLoading(isLoading: Boolean)
        fun showStories(list: ArrayList<StoryOfUserEntity>)
        val lifecycleOwner: LifecycleOwner
    }

    interface Presenter : IBaseNetworkPresenter {

        fun reloadData()
        fun loadMore()
        fun deleteChat(id: Long)
        fun loadUsersStories(profile: ProfileEntity)
        fun updateStoryViewedProfile()
    }

}
