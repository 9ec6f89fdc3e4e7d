/*
 * Defines the contract between the chat dialog screen and its presenter. The View side renders
 * what the presenter produces: messages, unsent items, typing and online state, posts, stories and
 * profiles. It also hands the presenter what only it can supply, such as a stream of text edits, a
 * lifecycle owner, new media files and the user and chat ids. The Presenter side takes the user's
 * actions, such as sending, resending, deleting, paging, calling, replying and liking.
 */
package com.milaren.app.presentation.chatdialog.fragments.chatdialog.mvp

import android.content.Context
import android.graphics.Bitmap

import androidx.lifecycle.LifecycleOwner

import com.app.basemodule.presentation.base.BaseNetworkMVPView
import com.app.basemodule.presentation.base.IBaseNetworkPresenter
import com.milaren.app.domain.entity.chats.initchat.OnlineStatusEntity
import com.milaren.app.domain.entity.chats.message.MessageToChatEntity
import com.milaren.app.domain.entity.chats.message.MessageUnsentEntity
import com.milaren.app.domain.entity.chats.message.ReplyMessageEntity
import com.milaren.app.domain.entity.posts.PostEntity
import com.milaren.app.domain.entity.profile.ProfileEntity
import com.milaren.app.domain.entity.usersStory.StoryOfUserEntity

import io.reactivex.Observable

import java.io.File
import java.util.ArrayList

interface ChatDialogScreen {

    interface View : BaseNetworkMVPView {

        fun showPost(postEntity: PostEntity)

        fun onMessagesChanges(list: List<MessageToChatEntity>)

        fun showUnsentItems(list: List<MessageUnsentEntity>)

        fun showUserIsTyping()

        fun clearEditText()

        fun manageSendMessageVisible(isVisible: Boolean)

        /**
         * The view exposes its text edits as an Observable instead of pushing them, so whoever
         * subscribes decides when edits start flowing.
         */
        fun observeTextChanges(): Observable<CharSequence>

        fun showOnlineStatus(status: OnlineStatusEntity)

        fun openJitsiRoom(roomId: String)

        fun showStory(story: StoryOfUserEntity)

        fun showStories(list: ArrayList<StoryOfUserEntity>)

        fun updateUsersOnlineStatusText()

        fun createMediaFile(video: Boolean): File

        /**
         * Exposed so lifecycle-aware observation can be bound to the screen's lifecycle rather
         * than outliving it.
         */
        val lifecycleOwner: LifecycleOwner

        fun removeReplyMessage()

        fun showProfile(profile: ProfileEntity)

        fun extractUserId(): Long

        fun extractChatsId(): Long
    }

    interface Presenter : IBaseNetworkPresenter {

        fun sendMessage(message: MessageToChatEntity)

        fun sendImageFile(chatId: Long, image: Bitmap)

        fun getMessageLength(messageText: String?)

        fun markChatAsRead()

        /**
         * The caller supplies the offset, so paging position is tracked outside this method's
         * signature.
         */
        fun loadMore(offset: Int)

        fun resentMessage(message: MessageUnsentEntity)

        fun deleteMessage(id: Long)

        fun loadCompanionProfile()

        fun loadPost(id: Long, isPrivate: Boolean)

        fun initCall(userId: Long, chatsId: Long)

        fun setLikeStatus(id: Long, liked: Boolean)

        fun sendUserIsTyping()

        fun loadStory(storyId: Long, isPrivate: Boolean)

        fun loadStories(profile: ProfileEntity)

        /**
         * Context is nullable here, so an implementation has to cope with being called when no
         * context is available.
         */
        fun compressAndSendVideo(
            context: Context?,
            chatsId: Long,
            path: String
        )

        /**
         * Null is an accepted argument, and getReply returns the same nullable type, so callers of
         * getReply must handle the case with no reply set.
         */
        fun setReplyMessage(reply: ReplyMessageEntity?)

        fun getReply(): ReplyMessageEntity?

    }
}
