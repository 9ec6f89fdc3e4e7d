/*
 * Exposes chat operations to the domain layer. Each method forwards its arguments unchanged to the
 * chat repository and returns the repository's Single or Completable as is. Only updateMessageLike
 * adds logic, choosing between two repository calls.
 */
package com.milaren.app.domain.interactor

import com.milaren.app.domain.entity.chats.initchat.ChatPageEntity
import com.milaren.app.domain.entity.chats.initchat.OnlineStatusEntity
import com.milaren.app.domain.entity.chats.message.MessageToChatEntity
import com.milaren.app.domain.entity.chats.message.MessagesPageEntity
import com.milaren.app.domain.repository.IChatRepository
import io.reactivex.Completable
import io.reactivex.Single

class ChatInteractor(private val repository: IChatRepository) : IChatInteractor {
    override fun getUnreadMessageCount(): Single<Int> = repository.getUnreadMessageCount()

    override fun postIsTyping(id: Long): Completable = repository.postIsTyping(id)

    /**
     * isLiked is the desired final state: true posts a like and false deletes it. For example,
     * passing true for message 42 calls postMessageLike(42).
     */
    override fun updateMessageLike(id: Long, isLiked: Boolean): Completable =
        if (isLiked) repository.postMessageLike(id) else repository.deleteMessageLike(id)

    override fun sendMessage(id: Long, message: String, replyId: Long?): Single<MessageToChatEntity> =
        repository.sendMessage(id, message, replyId)

    override fun deleteMessage(id: Long): Completable = repository.deleteMessage(id)

    /**
     * The nullable id, image and video are forwarded without checks, so any handling of nulls is
     * left to the repository.
     */
    override fun uploadMediaToChat(
        id: Long?,
        image: ByteArray?,
        video: ByteArray?,
    ): Single<MessageToChatEntity> = repository.uploadMediaToChat(id, image, video)

    /**
     * offset is forwarded as given; the repository decides the page size and what offset means.
     */
    override fun getMessages(id: Long, offset: Int): Single<MessagesPageEntity> = repository.getMessages(id, offset)

    override fun getChats(offset: Int, query: String?): Single<ChatPageEntity> = repository.getChats(offset, query)

    override fun getOnlineStatus(id: Long): Single<OnlineStatusEntity> = repository.getOnlineStatus(id)

    override fun deleteChat(id: Long): Completable = repository.deleteChat(id)

    override fun searchPinnedChats(offset: Int, query: String?): Single<ChatPageEntity> = repository.searchPinnedChats(offset, query)

    override fun getPinnedChats(offset: Int): Single<ChatPageEntity> = repository.getPinnedChats(offset)

    /**
     * The map from chat id to its Boolean flag is passed unchanged in a single call, not as one
     * request per chat.
     */
    override fun pinChats(changedChats: HashMap<Long, Boolean>): Completable = repository.pinChats(changedChats)

    override fun initChat(userId: Long): Single<Long> = repository.initChat(userId)

}
