/*
 * Declares chat operations for listing, searching and pinning chats, reading and sending messages,
 * likes, typing signals and media upload. Reads return a Single holding one page or value, writes
 * with no result return a Completable, and paged reads take an integer offset.
 */
package com.milaren.app.domain.repository

import com.milaren.app.data.repository.ChatRepository
import com.milaren.app.domain.entity.chats.initchat.ChatPageEntity
import com.milaren.app.domain.entity.chats.initchat.OnlineStatusEntity
import com.milaren.app.domain.entity.chats.message.MessageToChatEntity
import com.milaren.app.domain.entity.chats.message.MessagesPageEntity

import io.reactivex.Completable
import io.reactivex.Single

import java.util.HashMap

interface IChatRepository {

    fun getChats(offset: Int, query: String?): Single<ChatPageEntity>
    fun initChat(userId: Long): Single<Long>
    /**
     * Default arguments declared in an interface apply to calls made through it, and overriding
     * implementations cannot redeclare them, so getPinnedChats() always passes offset 0.
     */
    fun getPinnedChats(offset: Int = 0): Single<ChatPageEntity>
    /**
     * With no arguments this passes offset 0 and a null query.
     */
    fun searchPinnedChats(offset: Int = 0, query: String? = null): Single<ChatPageEntity>
    fun getMessages(id: Long, offset: Int): Single<MessagesPageEntity>
    fun deleteChat(id: Long): Completable
    fun deleteMessage(id: Long): Completable
    /**
     * Takes a HashMap from chat id to a Boolean per chat, so a plain Map must be copied into a
     * HashMap first.
     */
    fun pinChats(changedChats: HashMap<Long, Boolean>): Completable
    fun getUnreadMessageCount(): Single<Int>
    fun getOnlineStatus(id: Long): Single<OnlineStatusEntity>
    /**
     * replyId may be null; id and message may not.
     */
    fun sendMessage(
        id: Long,
        message: String,
        replyId: Long?
    ): Single<MessageToChatEntity>

    fun postMessageLike(id: Long): Completable
    fun deleteMessageLike(id: Long): Completable
    fun postIsTyping(id: Long): Completable
    /**
     * All three parameters are nullable, including the chat id, and image and video bytes travel
     * whole in memory in one call.
     */
    fun uploadMediaToChat(
        id: Long?,
        image: ByteArray?,
        video: ByteArray?
    ): Single<MessageToChatEntity>

    companion object {
        fun getInstance(): IChatRepository = ChatRepository()
    }
}
