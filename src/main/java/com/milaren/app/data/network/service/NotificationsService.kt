/*
 * Defines the Retrofit contract for notification lists and the actions taken on them, using RxJava
 * return types. List calls emit one Single holding a BaseResponse<ListResponse<...>>. Action calls
 * return a Completable that carries only success or failure. Callers get the implementation from
 * the companion get(), which builds it through ServiceGenerator.
 */
package com.milaren.app.data.network.service

import com.milaren.app.data.network.model.requests.UserIdsRequest
import com.milaren.app.data.network.model.requests.socket.UserIdRequest
import com.milaren.app.data.network.model.responses.notifications.UsersNotificationResponse
import com.milaren.app.data.network.model.responses.notifications.UsersUpdateResponse
import com.milaren.app.utils.http.ServiceGenerator
import com.valnolia.data.net.base.BaseResponse
import com.valnolia.data.net.base.ListResponse
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface NotificationsService {

    /**
     * Page size is fixed at 20 inside the path constant, so callers pass only offset. Retrofit
     * appends it to the existing query, so offset 40 requests
     * v1/notifications/friend-requests?limit=20&offset=40.
     */
    @GET(FRIEND_REQUESTS)
    fun getFriendRequestsUsers(@Query("offset") offset: Int): Single<BaseResponse<ListResponse<UsersNotificationResponse>>>

    @GET(PENDING_REQUESTS)
    fun getFriendPendingRequest(@Query("offset") offset: Int): Single<BaseResponse<ListResponse<UsersNotificationResponse>>>

    @GET(LOCATION_REQUESTS)
    fun getLocationRequestsUsers(@Query("offset") offset: Int, @Query("query") query: String): Single<BaseResponse<ListResponse<UsersNotificationResponse>>>

    @GET(LOCATION_ACCESS)
    fun getLocationAccessUsers(@Query("offset") offset: Int, @Query("query") query: String): Single<BaseResponse<ListResponse<UsersNotificationResponse>>>

    @GET(GET_UPDATES)
    fun getUsersUpdates(@Query("offset") offset: Int): Single<BaseResponse<ListResponse<UsersUpdateResponse>>>

    /**
     * The id replaces {id} in REMOVE_UPDATE, so id 7 gives v1/notifications/user-updates/7.
     */
    @DELETE(REMOVE_UPDATE)
    fun removeUpdate(@Path("id") id: Long): Completable

    @PUT(CONFIRM_REQUESTS)
    fun confirmRequests(@Body body: UserIdsRequest): Completable

    @HTTP(hasBody = true, method = "DELETE", path = DISABLE_REQUEST)
    fun disableRequest(@Body body: UserIdRequest): Completable

    @HTTP(hasBody = true, method = "DELETE", path = REJECT_REQUEST)
    fun rejectRequest(@Body body: UserIdRequest): Completable

    /**
     * Takes a UserIdsRequest rather than a single id, so several pending friend requests are
     * removed in one call.
     */
    @HTTP(hasBody = true, method = "DELETE", path = DISABLE_PENDING_FRIEND_REQUEST)
    fun disablePendingFriendRequest(@Body body: UserIdsRequest): Completable

    companion object {

        private const val FRIEND_REQUESTS: String = "v1/notifications/friend-requests?limit=20"
        private const val REMOVE_UPDATE: String = "v1/notifications/user-updates/{id}"
        private const val PENDING_REQUESTS: String = "v1/notifications/pending-requests?limit=20"
        private const val LOCATION_REQUESTS = "v1/notifications/location-requests?limit=20"
        private const val LOCATION_ACCESS = "v1/notifications/location-access?limit=20"
        private const val GET_UPDATES = "v1/notifications/user-updates?limit=20"
        private const val CONFIRM_REQUESTS: String = "v1/profile/users-locations-requests-confirm"
        private const val DISABLE_REQUEST: String = "v1/profile/user-location-reject"
        private const val REJECT_REQUEST: String = "v1/profile/user-location-request-reject"
        private const val DISABLE_PENDING_FRIEND_REQUEST: String = "v1/profile/friend-request/remove-bulk"


        /**
         * Sets the shared ServiceGenerator.endpoint to apiUrl before calling getRetrofit. Each
         * call of get() therefore overwrites whatever endpoint another service left there.
         */
        fun get(): NotificationsService {
            ServiceGenerator.endpoint = ServiceGenerator.apiUrl
            return ServiceGenerator.getRetrofit(true).create(NotificationsService::class.java)
        }
    }

}
