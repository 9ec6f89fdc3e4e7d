/*
 * Declares the Retrofit endpoints for chat: starting a chat, typing and online status, sending,
 * deleting and liking messages, removing chats, pinning and searching chats, paging messages and
 * chat lists, uploading media, and reading the unread count. get() points the shared
 * ServiceGenerator endpoint at the API URL and creates the proxy. Several path constants already
 * contain a fixed limit query. Offsets and filters come in as @Query arguments, which Retrofit
 * appends after that limit. Reads return a Single wrapping a BaseResponse, often around a
 * ListResponse page, while plain actions return a Completable.
 */
package com.milaren.app.data.network.service

import com.milaren.app.data.network.model.requests.socket.InitChatRequest
import com.milaren.app.data.network.model.requests.socket.MessageToChatRequest
import com.milaren.app.data.network.model.requests.socket.PinChatsRequest
import com.milaren.app.data.network.model.requests.socket.UploadMediaToChatRequest
import com.milaren.app.data.network.model.responses.socket.initchat.ChatResponse
import com.milaren.app.data.network.model.responses.socket.initchat.OnlineStatusResponse
import com.milaren.app.data.network.model.responses.socket.initchat.PinnedChatResponse
import com.milaren.app.data.network.model.responses.socket.initchat.UnreadMessageCountResponse
import com.milaren.app.data.network.model.responses.socket.initchat.UserIsTypingResponse
import com.milaren.app.data.network.model.responses.socket.messagetochat.MessageToChatResponse
import com.milaren.app.utils.http.ServiceGenerator
import com.valnolia.data.net.base.BaseResponse
import com.valnolia.data.net.base.ListResponse
import io.reactivex.Completable
import io.reactivex.Single
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface ChatService {

    companion object {
        private const val INIT_CHAT: String = "v1/chat/init-v2"

        private const val IS_TYPING: String = "v1/chat/user-is-typing/{id}"

        /**
         * The page size of 20 is fixed in the path, so message paging is controlled only by the
         * offset argument.
         */
        private const val MESSAGES = "v1/chat/messages-v2?limit=20"

        /**
         * Pinned chats are fetched with a larger fixed limit of 100 per request.
         */
        private const val PINNED_CHATS = "v1/chat/pinned-chats?limit=100"


        /**
         * This POST carries limit=20 in its URL in addition to its request body.
         */
        private const val PIN_CHATS = "v1/chat/pin-chats?limit=20"

        private const val PINNED_CHATS_SEARCH = "v1/chat/personal-chats/search?limit=20"

        /**
         * The chat list is paged 50 chats at a time.
         */
        private const val CHATS = "v1/chat/user-chats-list-v2?limit=50"

        /**
         * Endpoint constants.
         */
        private const val SEND_MESSAGE: String = "v1/chat/message"

        private const val DELETE_MESSAGE: String = "v1/chat/delete-message/{id}"

        private const val DELETE_CHAT: String = "v1/chat/remove-chat/{id}"

        private const val ADD_LIKE: String = "v1/chat/add-message-like/{id}"

        private const val DELETE_LIKE: String = "v1/chat/delete-message-like/{id}"

        private const val UPLOAD_MEDIA_TO_CHAT: String = "v1/upload_chat_media"

        private const val USER_STATUS: String = "v1/chat/user-status/{user_id}"

        private const val UNREAD_MESSAGE_COUNT: String = "v1/chat/unread-messages-count"


        /**
         * The endpoint is set first, and the flag compares the API URL setting with itself, so it
         * is always true.
         */
        fun get(): ChatService {
            ServiceGenerator.endpoint = ServiceGenerator.apiUrl
            return ServiceGenerator.getRetrofit(ServiceGenerator.apiUrl == ServiceGenerator.apiUrl)
                .create(ChatService::class.java)
        }
    }

    @POST(INIT_CHAT)
    fun initChat(
        @Body
        request: InitChatRequest
    ): Single<BaseResponse<UserIsTypingResponse>>

    @GET(USER_STATUS)
    fun getUserStatus(
        @Path("user_id") userId: Long
    ): Single<BaseResponse<OnlineStatusResponse>>

    /**
     * The request metadata goes in the part named body. image and video default to null, so a
     * caller can send either one, and null parts are left out. Unlike the other reads, the result
     * is a bare MessageToChatResponse with no BaseResponse wrapper.
     */
    @Multipart
    @POST(UPLOAD_MEDIA_TO_CHAT)
    fun uploadMediaToChat(
        @Part("body") body: UploadMediaToChatRequest,
        @Part image: MultipartBody.Part? = null,
        @Part video: MultipartBody.Part? = null
    ): Single<MessageToChatResponse>

    /**
     * The typing signal is a PUT with no body, keyed only by the id in the path.
     */
    @PUT(IS_TYPING)
    fun putUserIsTyping(@Path("id") id: Long): Completable

    @DELETE(DELETE_MESSAGE)
    fun deleteMessage(@Path("id") id: Long): Completable

    @DELETE(DELETE_CHAT)
    fun deleteChat(@Path("id") id: Long): Completable

    @PUT(SEND_MESSAGE)
    fun sendMessage(@Body body: MessageToChatRequest): Single<BaseResponse<MessageToChatResponse>>

    @GET(MESSAGES)
    fun getMessages(
        @Query("chat_id") chatID: Long? = null,
        @Query("offset") offset: Int,
    ): Single<BaseResponse<ListResponse<MessageToChatResponse>>>

    @GET(PINNED_CHATS)
    fun getPinnedChats(
        @Query("offset") offset: Int,
    ): Single<BaseResponse<ListResponse<PinnedChatResponse>>>

    @POST(PIN_CHATS)
    fun pinChats(
        @Body request: PinChatsRequest,
    ): Completable


    /**
     * query defaults to null, in which case it is left out of the URL and only the offset is sent
     * after the fixed limit.
     */
    @GET(PINNED_CHATS_SEARCH)
    fun pinnedChatsSearch(
        @Query("query") query: String? = null,
        @Query("offset") offset: Int,
    ): Single<BaseResponse<ListResponse<PinnedChatResponse>>>

    /**
     * search has no default, so callers must pass it explicitly. Null is still allowed and drops
     * the query parameter.
     */
    @GET(CHATS)
    fun getChats(
        @Query("offset") offset: Int,
        @Query("query") search: String?,
    ): Single<BaseResponse<ListResponse<ChatResponse>>>


    /**
     * Liking is a PUT and unliking is a DELETE on separate paths, both keyed by the message id
     * with no body.
     */
    @PUT(ADD_LIKE)
    fun postLikeMessage(@Path("id") id: Long): Completable

    @DELETE(DELETE_LIKE)
    fun deleteLikeMessage(@Path("id") id: Long): Completable

    @GET(UNREAD_MESSAGE_COUNT)
    fun getUnreadMessageCount(): Single<BaseResponse<UnreadMessageCountResponse>>

}
