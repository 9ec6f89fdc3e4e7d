/*
 * Adapts ChatService calls to chat domain entities. Simple actions such as typing, likes and
 * deletions return the service Completable unchanged. Paged queries turn each response's data into
 * a page entity that holds a hasNext flag and a mapped list. Media uploads wrap the optional image
 * and video bytes as multipart parts. Missing response data becomes null fields, -1 for a chat id
 * or 0 for the unread count, so it does not surface as an error.
 */
package com.milaren.app.data.repository

import com.milaren.app.data.network.model.requests.mappers.PinChatRequestMapper
import com.milaren.app.data.network.model.requests.socket.InitChatRequest
import com.milaren.app.data.network.model.requests.socket.MessageToChatRequest
import com.milaren.app.data.network.model.requests.socket.UploadMediaToChatRequest
import com.milaren.app.data.network.model.responses.socket.getuserchatslist.mappers.UserChatsListMapper
import com.milaren.app.data.network.model.responses.socket.initchat.mappers.OnlineStatusMapper
import com.milaren.app.data.network.model.responses.socket.initchat.mappers.PinnedChatMapper
import com.milaren.app.data.network.model.responses.socket.messagetochat.mappers.MessageToChatMapper
import com.milaren.app.data.network.service.ChatService
import com.milaren.app.domain.entity.chats.initchat.ChatPageEntity
import com.milaren.app.domain.entity.chats.initchat.OnlineStatusEntity
import com.milaren.app.domain.entity.chats.message.MessageToChatEntity
import com.milaren.app.domain.entity.chats.message.MessagesPageEntity
import com.milaren.app.domain.repository.IChatRepository

import io.reactivex.Completable
import io.reactivex.Single

import java.util.HashMap

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

class ChatRepository(
        private val service: ChatService = ChatService.get()
) : IChatRepository {

    override fun postIsTyping(id: Long): Completable =
            service.putUserIsTyping(id)

    override fun postMessageLike(id: Long): Completable =
            service.postLikeMessage(id)

    override fun deleteMessageLike(id: Long): Completable =
            service.deleteLikeMessage(id)

    override fun deleteMessage(id: Long): Completable =
            service.deleteMessage(id)

    override fun deleteChat(id: Long): Completable =
            service.deleteChat(id)

    /**
     * replyId may be null, and it is then sent in the request as null. The reply's data field is
     * mapped into a MessageToChatEntity.
     */
    override fun sendMessage(id: Long, message: String,
                             replyId: Long?): Single<MessageToChatEntity> =
            service.sendMessage(MessageToChatRequest(
                    id,
                    message,
                    replyId
            )).map { MessageToChatMapper.map(it.data) }

    /**
     * offset selects the page. When the response has no data, both hasNext and the list become
     * null instead of an empty page.
     */
    override fun getMessages(id: Long, offset: Int): Single<MessagesPageEntity> =
            service.getMessages(id, offset).map {
                val data = it.data

                MessagesPageEntity(
                        data?.hasNext(),
                        data?.list?.map { message -> MessageToChatMapper.map(message) }
                )
            }

    /**
     * The possibly null list is passed whole to UserChatsListMapper, unlike the pinned queries,
     * which map item by item.
     */
    override fun getChats(offset: Int, query: String?): Single<ChatPageEntity> =
            service.getChats(offset, query).map {
                val data = it.data

                ChatPageEntity(
                        data?.hasNext(),
                        UserChatsListMapper.map(data?.list)
                )
            }

    /**
     * Pinned chats are mapped one by one with PinnedChatMapper and copied into a mutable list. A
     * missing list stays null.
     */
    override fun getPinnedChats(offset: Int): Single<ChatPageEntity> =
            service.getPinnedChats(offset).map {
                val data = it.data

                ChatPageEntity(
                        data?.hasNext(),
                        data?.list?.map { chat -> PinnedChatMapper.map(chat) }?.toMutableList()
                )
            }

    /**
     * The service takes query before offset, which is the reverse of this method's parameters.
     * Results are shaped the same way as in getPinnedChats.
     */
    override fun searchPinnedChats(offset: Int, query: String?): Single<ChatPageEntity> =
            service.pinnedChatsSearch(query, offset).map {
                val data = it.data

                ChatPageEntity(
                        data?.hasNext(),
                        data?.list?.map { chat -> PinnedChatMapper.map(chat) }?.toMutableList()
                )
            }

    /**
     * The status comes only from the response's data field, which may be null when it reaches
     * OnlineStatusMapper.
     */
    override fun getOnlineStatus(id: Long): Single<OnlineStatusEntity> =
            service.getUserStatus(id).map {
                OnlineStatusMapper.map(it.data)
            }

    /**
     * The map pairs each chat id with its new pinned flag, and PinChatRequestMapper turns the
     * whole map into one request.
     */
    override fun pinChats(changedChats: HashMap<Long, Boolean>): Completable =
            service.pinChats(PinChatRequestMapper.map(changedChats))

    override fun initChat(userId: Long): Single<Long> =
            service.initChat(InitChatRequest(userId)).map {
                // -1 marks a response without a chat id; the stream still succeeds rather than
                // failing.
                it.data?.chatId ?: -1L
            }

    /**
     * id may be null, and so may either media array; a null array gives a null part. Unlike
     * sendMessage, the mapper receives the whole response rather than its data field.
     */
    override fun uploadMediaToChat(id: Long?, image: ByteArray?, video: ByteArray?): Single<MessageToChatEntity> =
            service.uploadMediaToChat(
                    UploadMediaToChatRequest(id),
                    image.requestBodyFrom("image"),
                    video.requestBodyFrom("video"),
            ).map { MessageToChatMapper.map(it) }

    override fun getUnreadMessageCount(): Single<Int> =
            service.getUnreadMessageCount().map {
                // No data or no count yields 0, so a missing count reads the same as no unread
                // messages.
                it.data?.totalCount ?: 0
            }

    /**
     * Each non-null array becomes a part under the given field name with file name "file" and a
     * multipart/form-data media type.
     */
    private fun ByteArray?.requestBodyFrom(name: String): MultipartBody.Part? =
            when (this) {
                null -> null
                else -> MultipartBody.Part.createFormData(
                        name,
                        "file",
                        this.toRequestBody("multipart/form-data".toMediaTypeOrNull())
                )
            }
}
