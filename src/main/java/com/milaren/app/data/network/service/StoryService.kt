/*
 * Declares Retrofit endpoints for stories: feeds, single and private stories, uploads of public
 * and private stories, marking a story seen, deletion, viewer statistics, sharing, a place's
 * stories and dots, and place tag lookup. Both uploads are multipart, with an optional media file
 * and a "body" part converted from SendStoryRequest. The other calls use path ids, query values or
 * JSON bodies. get() targets the main API URL before building the proxy.
 */
package com.milaren.app.data.network.service

import com.milaren.app.data.network.model.requests.SendStoryRequest
import com.milaren.app.data.network.model.requests.StoryShareRequest
import com.milaren.app.data.network.model.responses.profile.ProfileResponse
import com.milaren.app.data.network.model.responses.story.PlaceTagResponse
import com.milaren.app.data.network.model.responses.story.StoryResponse
import com.milaren.app.data.network.model.responses.story.UsersStoriesResponse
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
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface StoryService {
    companion object {
        private const val STORIES = "v1/stories"
        private const val STORY_ALL = "v1/stories/all"

        /**
         * Reading a private story needs an id in the path, while uploading one goes to
         * POST_STORY_PRIVATE, which has no id.
         */
        private const val STORY_PRIVATE = "v1/story/private/{id}"
        private const val POST_STORY = "v1/story"
        private const val POST_STORY_PRIVATE = "v1/story/private"
        private const val STORY = "v1/story/{id}"

        private const val MARK_STORY_AS_SEEN = "v1/story/seen/{id}"

        /**
         * {id} is filled from getPlaceStoriesAndDots' placeId, and the limit of 20 is fixed in the
         * path.
         */
        private const val PLACE_STORIES_AND_DOTS = "v1/places/{id}/stories-and-dots?&limit=20"

        private const val STORY_VIEWS_STATISTIC = "v1/story/{id}/statistics?limit=20"

        private const val SHARE_STORY = "v1/story/share"

        private const val PLACE_TAGS = "v1/tags"

        fun get(): StoryService {
            ServiceGenerator.endpoint = ServiceGenerator.apiUrl
            // The flag passed to getRetrofit compares the API URL setting with itself, so it is true.
            return ServiceGenerator.getRetrofit(ServiceGenerator.apiUrl == ServiceGenerator.apiUrl)
                    .create(StoryService::class.java)
        }
    }

    @GET(value = STORIES)
    fun getStories(): Single<BaseResponse<ListResponse<UsersStoriesResponse>>>

    @GET(value = STORY_ALL)
    fun getAllUsersStories(): Single<BaseResponse<ListResponse<UsersStoriesResponse>>>

    @GET(value = STORY_PRIVATE)
    fun getPrivateStory(@Path("id") id: Long): Single<BaseResponse<StoryResponse>>

    @Multipart
    @POST(value = POST_STORY_PRIVATE)
    fun sendPrivateStory(
            @Part file: MultipartBody.Part?,
            @Part("body") body: SendStoryRequest
    ): Completable

    @GET(value = STORY)
    fun getStory(@Path("id") id: Long): Single<BaseResponse<StoryResponse>>

    @Multipart
    @POST(value = POST_STORY)
    fun sendStory(
            @Part filePart: MultipartBody.Part?,
            @Part("body") publicStoryRequest: SendStoryRequest
    ): Completable

    /**
     * A PATCH with no body, so the story id in the path is the only input.
     */
    @PATCH(value = MARK_STORY_AS_SEEN)
    fun markStoryAsSeen(@Path("id") id: Long): Completable

    @GET(value = PLACE_STORIES_AND_DOTS)
    fun getPlaceStoriesAndDots(@Path("id") placeId: Long): Single<BaseResponse<ListResponse<UsersStoriesResponse>>>

    /**
     * The path is written inline and equals STORY, so getStory and deleteStory hit the same URL
     * with GET and DELETE.
     */
    @DELETE(value = "v1/story/{id}")
    fun deleteStory(@Path("id") storyId: Long): Completable

    /**
     * Path and query values combine into one URL, for example (5, 0, 20) requests
     * v1/story/5/statistics?limit=20&is_mutual=0&offset=20.
     */
    @GET(value = STORY_VIEWS_STATISTIC)
    fun getStoryViewers(
            @Path("id") storyId: Long,
            @Query(value = "is_mutual") mutual: Int,
            @Query(value = "offset") offset: Int
    ): Single<BaseResponse<ListResponse<ProfileResponse>>>

    @POST(value = SHARE_STORY)
    fun shareStory(@Body storyShareRequest: StoryShareRequest): Completable

    /**
     * Tags come back as a plain List, not paged, filtered by the query text.
     */
    @GET(value = PLACE_TAGS)
    fun getTags(@Query(value = "query") query: String): Single<BaseResponse<List<PlaceTagResponse>>>
}
