/*
 * Declares the Retrofit contract for posts: creating and editing them as multipart uploads, paged
 * feeds in preview and full form, single posts, viewer statistics, seen marks, likes, deletion and
 * sharing. Feeds return Singles of BaseResponse<ListResponse<...>>, and actions return
 * Completables. The companion get() builds the proxy through ServiceGenerator.
 */
package com.milaren.app.data.network.service

import com.milaren.app.data.network.model.requests.EditPostRequest
import com.milaren.app.data.network.model.requests.PostShareRequest
import com.milaren.app.data.network.model.requests.SendPostRequest
import com.milaren.app.data.network.model.responses.posts.PostPreviewResponse
import com.milaren.app.data.network.model.responses.posts.PostsResponse
import com.milaren.app.data.network.model.responses.profile.ProfileResponse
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
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface PostService {

    /**
     * Sent as multipart. file and thumb are unnamed parts that the caller builds with their own
     * headers, and Retrofit skips either one when it is null. A post without media therefore sends
     * only the part named body, converted from SendPostRequest.
     */
    @POST(CREATE_POST)
    @Multipart
    fun createPost(
            @Part file: MultipartBody.Part?,
            @Part thumb: MultipartBody.Part?,
            @Part("body") body: SendPostRequest
    ): Completable

    /**
     * Sends the same parts as createPost, but posts them to the private creation path.
     */
    @POST(CREATE_POST_PRIVATE)
    @Multipart
    fun createPrivatePost(
            @Part file: MultipartBody.Part?,
            @Part thumb: MultipartBody.Part?,
            @Part("body") body: SendPostRequest
    ): Completable

    /**
     * Preview calls use the -v2 paths and return PostPreviewResponse items, while the matching
     * full calls return PostsResponse. Both kinds use the fixed limit of 20.
     */
    @GET(GET_PREVIEW_FOLLOWINGS_POST)
    fun getPreviewFollowingsPosts(@Query("offset") offset: Int): Single<BaseResponse<ListResponse<PostPreviewResponse>>>

    @GET(GET_PREVIEW_POPULAR_POSTS)
    fun getPreviewPopularPosts(@Query("offset") offset: Int): Single<BaseResponse<ListResponse<PostPreviewResponse>>>

    @GET(GET_POPULAR_POSTS)
    fun getPopularPosts(@Query("offset") offset: Int): Single<BaseResponse<ListResponse<PostsResponse>>>

    @GET(GET_POST)
    fun getPost(@Path("id") id: Long): Single<BaseResponse<PostsResponse>>

    @GET(GET_PRIVATE_POST)
    fun getPrivatePost(@Path("id") id: Long): Single<BaseResponse<PostsResponse>>

    @GET(GET_FOLLOWINGS_POST)
    fun getFollowingsPosts(@Query("offset") offset: Int): Single<BaseResponse<ListResponse<PostsResponse>>>

    @GET(GET_PREVIEW_USERS_POST)
    fun getPreviewProfilePosts(@Query("user_id") id: Long? = null, @Query("offset") offset: Int): Single<BaseResponse<ListResponse<PostPreviewResponse>>>


    @GET(GET_USERS_POST)
    fun getProfilePosts(@Query("user_id") id: Long? = null, @Query("offset") offset: Int): Single<BaseResponse<ListResponse<PostsResponse>>>

    /**
     * Fills {id} and appends two queries. For example, postId 5, isMutual 1 and offset 0 give
     * v1/posts/5/statistics?limit=20&is_mutual=1&offset=0.
     */
    @GET(POST_VIEWS_STATISTIC)
    fun getPostViewers(@Path("id") postId: Long, @Query("is_mutual") isMutual: Int, @Query("offset") offset: Int): Single<BaseResponse<ListResponse<ProfileResponse>>>

    @PATCH(MARK_AS_SEEN)
    fun markAsSeen(@Path("id") id: Long): Completable

    /**
     * Likes are added and removed with PUT on two separate paths rather than through one toggle
     * call.
     */
    @PUT(ADD_LIKE_POST)
    fun addLikePost(@Path("id") id: Long): Completable

    @PUT(REMOVE_LIKE_POST)
    fun removeLikePost(@Path("id") id: Long): Completable

    @Multipart
    @POST(EDIT_POST)
    fun editPost(@Path("id") id: Long?,
                 @Part thumb: MultipartBody.Part?,
                 @Part("body") body: EditPostRequest): Completable


    @DELETE(DELETE_POST)
    fun deletePost(@Path("id") id: Long): Completable

    /**
     * The share details travel in the converted request body, not in the path.
     */
    @POST(SHARE_POST)
    fun sharePost(@Body body: PostShareRequest): Completable

    companion object {

        private const val CREATE_POST: String = "v1/posts/create"
        private const val CREATE_POST_PRIVATE: String = "v1/posts/create/private"
        private const val GET_PREVIEW_POPULAR_POSTS: String = "v1/posts/popular-v2?limit=20"
        private const val GET_POPULAR_POSTS: String = "v1/posts/popular?limit=20"
        private const val GET_POST: String = "v1/posts/public/{id}"
        private const val GET_PRIVATE_POST: String = "v1/posts/private/{id}"
        private const val GET_PREVIEW_FOLLOWINGS_POST: String = "v1/posts-v2?limit=20"
        private const val GET_FOLLOWINGS_POST: String = "v1/posts?limit=20"
        private const val GET_PREVIEW_USERS_POST: String = "v1/profile/user/posts-v2?limit=20"
        private const val GET_USERS_POST: String = "v1/profile/user/posts?limit=20"
        private const val POST_VIEWS_STATISTIC: String = "v1/posts/{id}/statistics?limit=20"
        private const val MARK_AS_SEEN: String = "v1/posts/seen/{id}"
        private const val ADD_LIKE_POST: String = "v1/posts/like/add/{id}"
        private const val REMOVE_LIKE_POST: String = "v1/posts/like/remove/{id}"
        private const val EDIT_POST: String = "v1/posts/public/{id}/edit"
        private const val DELETE_POST: String = "v1/posts/{id}"
        private const val SHARE_POST: String = "v1/posts/share"

        /**
         * Like the other services, this overwrites the shared ServiceGenerator.endpoint with
         * apiUrl before building the proxy.
         */
        fun get(): PostService {
            ServiceGenerator.endpoint = ServiceGenerator.apiUrl

            return ServiceGenerator.getRetrofit(true).create(PostService::class.java)
        }
    }
}
