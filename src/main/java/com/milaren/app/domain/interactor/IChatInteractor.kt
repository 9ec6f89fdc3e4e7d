package com.milaren.app.domain.interactor

import com.milaren.app.domain.entity.chats.initchat.ChatPageEntity
import com.milaren.app.domain.entity.chats.initchat.OnlineStatusEntity
import com.milaren.app.domain.entity.chats.message.MessageToChatEntity
import com.milaren.app.domain.entity.chats.message.MessagesPageEntity
import com.milaren.app.domain.repository.IChatRepository
import io.reactivex.Completable
import io.reactivex.Single
import java.util.HashMap

/**
 * Interface definition for chat interactor
 */
interface IChatInteractor {

	/**
	 * The factory sits on the interface so callers get an instance without building the repository
	 * themselves. The defaults declared below (offset = 0, query = null) are inherited by
	 * ChatInteractor, and its overrides cannot redeclare them.
	 */
	companion object {
		/**
		 * Each call constructs a new ChatInteractor, so callers that need one shared instance must
		 * keep the result. The return type is the concrete class, not IChatInteractor.
		 */
		val instance: ChatInteractor get() = ChatInteractor(IChatRepository.getInstance())
	}

	/**
	 * return page of chats, filtered by query
	 */
	fun getChats(offset: Int = 0, query: String? = null): Single<ChatPageEntity>

	/**
	 * return page of pinned chats
	 */
	fun getPinnedChats(offset: Int = 0): Single<ChatPageEntity>

	/**
	 * attempt to initiate chat for user with certain id
	 * @return id of initialized chat
	 */
	fun initChat(id: Long): Single<Long>

	/**
	 * get unread message count
	 */
	fun getUnreadMessageCount(): Single<Int>

	/**
	 * return page of messages in chats
	 */
	fun getMessages(chatId: Long, offset: Int): Single<MessagesPageEntity>

	/**
	 * get user's online status
	 */
	fun getOnlineStatus(id: Long): Single<OnlineStatusEntity>

	/**
	 * post "is typing" to chat with certain id
	 */
	fun postIsTyping(id: Long): Completable

	/**
	 * send message to chat
	 * @param replyId id of message which this message replies to
	 */
	fun sendMessage(chatId: Long, text: String, replyId: Long?): Single<MessageToChatEntity>

	/**
	 * pin / unpin chats from the map
	 */
	fun pinChats(changedChats: HashMap<Long, Boolean>): Completable

	/**
	 * delete certain chat
	 */
	fun deleteChat(chatId: Long): Completable

	/**
	 * search pinned chats
	 */
	fun searchPinnedChats(offset: Int = 0, query: String? = null): Single<ChatPageEntity>

	/**
	 * delete certain message
	 */
	fun deleteMessage(messageId: Long): Completable

	/**
	 * upload image or video to chat
	 * @param id - id of chat
	 * @param image - byte array representing bitmap of image
	 * @param video - byte array representing video
	 */
	fun uploadMediaToChat(id: Long?, image: ByteArray? = null, video: ByteArray? = null): Single<MessageToChatEntity>

	/**
	 * like or dislike the message
	 * @param messageId id of message
	 * @param isLiked value to set (user liked or disliked the message)
	 */
	fun updateMessageLike(messageId: Long, isLiked: Boolean): Completable
}
