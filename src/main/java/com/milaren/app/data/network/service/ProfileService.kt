/*
 * Declares the Retrofit endpoints for user profiles: reading and searching profiles, followers,
 * followings and dots, friend and location requests, following and blocking, avatar and field
 * updates, contact upload and phone or email verification. Callers get an implementation from
 * get() in the companion, which points ServiceGenerator at the main API URL before building, and
 * Retrofit turns each annotated method into a request against that base. Completable methods
 * report only success or failure, while Single methods deliver the parsed BaseResponse wrapper.
 * Paged lists take an offset from the caller, and the page size of 20 is fixed inside the path
 * constants.
 */
package com.milaren.app.data.network.service

import com.milaren.app.data.network.model.requests.AccountTypeRequest
import com.milaren.app.data.network.model.requests.FriendRequest
import com.milaren.app.data.network.model.requests.FriendRequests
import com.milaren.app.data.network.model.requests.InvitesRequest
import com.milaren.app.data.network.model.requests.ProfileFieldsRequest
import com.milaren.app.data.network.model.requests.SendContactsRequest
import com.milaren.app.data.network.model.requests.SendLocationRequest
import com.milaren.app.data.network.model.requests.UserIdsRequest
import com.milaren.app.data.network.model.requests.VerifyPhoneRequest
import com.milaren.app.data.network.model.requests.socket.UserIdRequest
import com.milaren.app.data.network.model.responses.profile.ProfileDotsResponse
import com.milaren.app.data.network.model.responses.profile.ProfileResponse
import com.milaren.app.data.network.model.responses.profile.ProfileStoriesResponse
import com.milaren.app.utils.http.ServiceGenerator
import com.valnolia.data.net.base.BaseResponse
import com.valnolia.data.net.base.ListResponse
import io.reactivex.Completable
import io.reactivex.Single
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface ProfileService {
    companion object {
        /**
         * getProfile (GET) and updateProfile (PATCH) share this path, so only the HTTP method
         * tells the two calls apart.
         */
        private const val PROFILE = "v1/profile/user"
        private const val PROFILE_CHAT = "v1/profile/chat-user"
        private const val STORIES = "v1/profile/user/stories"
        private const val FRIEND_REQUEST_PROCESS = "v1/profile/friend-requests-process-bulk"
        private const val REMOVE_FRIEND_REQUEST = "v1/profile/friend-request/remove"
        private const val SEND_PHONE_CONTACTS = "v1/profile/user/friends"
        private const val SEND_INVITES = "v1/user/send-invites"
        private const val FRIEND_REQUEST = "v1/profile/friend-request"
        private const val PROFILE_AVATAR = "v1/profile/user/avatar"
        private const val SEND_CURRENT_LOCATION = "v1/user/add-friends"
        private const val SAVE_CURRENT_LOCATION = "v1/location/save-user-coordinates"
        private const val SEARCH_USERS = "v1/profile/send-to-users/search?limit=20"
        private const val POPULAR_USERS = "v1/users/popular-users-v2?limit=20"
        private const val VERIFY_PHONE = "v1/verification/sms/send"
        private const val VERIFY_PHONE_CODE = "v1/verification/sms/verify"
        private const val VERIFY_EMAIL = "v1/verification/email"
        private const val PROFILE_TYPE = "v1/profile/account_type"
        private const val CHECK_VERIFIED_EMAIL = "v1/profile/email/verified"
        private const val SEARCH_FOLLOWERS = "v1/profile/user/followers/search?limit=20"
        private const val SEARCH_FOLLOWINGS = "v1/profile/user/followings/search?limit=20"
        private const val SEARCH_DOTS = "v1/profile/user/dots/search?limit=20"
        private const val LOCATION_REQUEST = "v1/profile/user-location-request"
        private const val STOP_TRACKING_LOCATION = "v1/profile/other-user-location-remove"
        private const val ADD_USER_TO_FOLLOWERS = "v1/profile/user/followers/add/{id}"
        private const val REMOVE_USER_FROM_FOLLOWERS = "v1/profile/user/followers/remove/{id}"
        private const val REMOVE_USER_FROM_FOLLOWINGS = "v1/profile/user/followings/remove/{id}"
        private const val FOLLOW_USERS = "v1/profile/follow-users"
        private const val BLOCK_USERS = "v1/block/get-users"
        private const val UBLOCK_USERS = "v1/block/unblock-users"
        private const val BLOCK_USER = "v1/block/user/{id}"


        /**
         * The endpoint is set before getRetrofit is called, and the flag passed compares the API
         * URL setting with itself, so it is always true here.
         */
        fun get(): ProfileService {
            ServiceGenerator.endpoint = ServiceGenerator.apiUrl
            // create returns a Retrofit-generated proxy, and no request is sent until a returned
            // Single or Completable is subscribed.
            return ServiceGenerator.getRetrofit(ServiceGenerator.apiUrl == ServiceGenerator.apiUrl).create(
                ProfileService::class.java
            )
        }
    }


    @GET(value = SEARCH_DOTS)
    fun getDots(
            @Query(value = "user_id") id: Long? = null,
            @Query(value = "offset") offset: Int,
            @Query(value = "query") query: String
    ): Single<BaseResponse<ListResponse<ProfileDotsResponse>>>

    /**
     * Followers and followings take the same parameters as getDots, but each item is parsed as a
     * ProfileResponse.
     */
    @GET(value = SEARCH_FOLLOWERS)
    fun getFollowers(
            @Query(value = "user_id") id: Long? = null,
            @Query(value = "offset") offset: Int,
            @Query(value = "query") query: String
    ): Single<BaseResponse<ListResponse<ProfileResponse>>>

    @GET(value = SEARCH_FOLLOWINGS)
    fun getFollowings(
            @Query(value = "user_id") id: Long? = null,
            @Query(value = "offset") offset: Int,
            @Query(value = "query") query: String
    ): Single<BaseResponse<ListResponse<ProfileResponse>>>

    /**
     * Follows several users in one request, with the ids carried in the JSON body.
     */
    @POST(value = FOLLOW_USERS)
    fun followUsers(@Body body: UserIdsRequest): Completable

    /**
     * The three single-profile reads below follow the same null rule as getDots. Called with no
     * id, they send no user_id parameter.
     */
    @GET(value = PROFILE)
    fun getProfile(@Query(value = "user_id") id: Long? = null): Single<BaseResponse<ProfileResponse>>

    @GET(value = PROFILE_CHAT)
    fun getProfileChat(@Query(value = "user_id") id: Long? = null): Single<BaseResponse<ProfileResponse>>

    @GET(value = STORIES)
    fun getStories(@Query(value = "user_id") id: Long? = null): Single<BaseResponse<ProfileStoriesResponse>>

    @HTTP(method = "DELETE", path = REMOVE_FRIEND_REQUEST, hasBody = true)
    fun removeFriendRequest(@Body body: UserIdRequest): Completable

    @PUT(value = FRIEND_REQUEST)
    fun friendRequest(@Body body: FriendRequest): Completable

    @PUT(value = LOCATION_REQUEST)
    fun sendLocationRequest(@Body body: UserIdRequest): Completable

    /**
     * Uses the same DELETE-with-body form as removeFriendRequest.
     */
    @HTTP(method = "DELETE", path = STOP_TRACKING_LOCATION, hasBody = true)
    fun stopTrackingLocation(@Body body: UserIdRequest): Completable

    /**
     * Also a DELETE with a body, but it takes a batch of friend requests rather than a single user
     * id.
     */
    @HTTP(method = "DELETE", path = FRIEND_REQUEST_PROCESS, hasBody = true)
    fun processFriendRequest(@Body body: FriendRequests): Completable

    /**
     * Unlike most lists here, the result is a plain List inside BaseResponse, not a paged
     * ListResponse.
     */
    @POST(value = SEND_PHONE_CONTACTS)
    fun sendPhoneContacts(@Body body: SendContactsRequest): Single<BaseResponse<List<ProfileResponse>>>

    /**
     * sendCurrentLocation and saveCurrentLocation take the same SendLocationRequest. This one
     * POSTs it to the add-friends path, while saveCurrentLocation PUTs it to the coordinates path.
     */
    @POST(value = SEND_CURRENT_LOCATION)
    fun sendCurrentLocation(@Body body: SendLocationRequest): Completable

    @POST(value = SEND_INVITES)
    fun sendInvites(@Body body: InvitesRequest): Completable

    @Multipart
    @POST(value = PROFILE_AVATAR)
    fun updateAvatar(@Part image: MultipartBody.Part): Completable

    @PATCH(value = PROFILE)
    fun updateProfile(@Body body: ProfileFieldsRequest): Completable

    @PUT(value = SAVE_CURRENT_LOCATION)
    fun saveCurrentLocation(@Body body: SendLocationRequest): Completable

    @GET(value = SEARCH_USERS)
    fun getUsers(
        @Query(value = "offset") offset: Int,
        @Query(value = "query") query: String
    ): Single<BaseResponse<ListResponse<ProfileResponse>>>

    @GET(value = POPULAR_USERS)
    fun getPopularUsers(@Query(value = "offset") offset: Int): Single<BaseResponse<ListResponse<ProfileResponse>>>

    /**
     * verifyPhone and sendSmsCode take the same request type, but post it to the sms/send path and
     * the sms/verify path respectively.
     */
    @POST(value = VERIFY_PHONE)
    fun verifyPhone(@Body verifyPhoneRequest: VerifyPhoneRequest): Completable

    @POST(value = VERIFY_PHONE_CODE)
    fun sendSmsCode(@Body verifyPhoneRequest: VerifyPhoneRequest): Completable

    /**
     * Sends an empty PUT with no body or parameters.
     */
    @PUT(value = VERIFY_EMAIL)
    fun verifyEmail(): Completable

    @PATCH(value = PROFILE_TYPE)
    fun updateProfileType(@Body accountTypeRequest: AccountTypeRequest): Completable

    /**
     * The verification state is read from a full profile wrapper, not a Boolean.
     */
    @GET(value = CHECK_VERIFIED_EMAIL)
    fun checkEmailVerified(): Single<BaseResponse<ProfileResponse>>


    @PUT(value = ADD_USER_TO_FOLLOWERS)
    fun addUserToFollowers(@Path("id") id: Long): Completable

    /**
     * Both removals use PUT with the user id in the path, the same shape as addUserToFollowers.
     */
    @PUT(value = REMOVE_USER_FROM_FOLLOWERS)
    fun removeUserFromFollowers(@Path("id") id: Long): Completable

    @PUT(value = REMOVE_USER_FROM_FOLLOWINGS)
    fun removeUserFromFollowings(@Path("id") id: Long): Completable

    @GET(value = BLOCK_USERS)
    fun getBlockedUsers(
            @Query(value = "offset") offset: Int
    ): Single<BaseResponse<ListResponse<ProfileResponse>>>

    /**
     * Blocking takes one id in the path, while unblockProfiles below takes a list of ids in a JSON
     * body.
     */
    @POST(value = BLOCK_USER)
    fun blockProfile(@Path(value = "id") id: Long): Completable

    @POST(value = UBLOCK_USERS)
    fun unblockProfiles(@Body body: UserIdsRequest): Completable
}
