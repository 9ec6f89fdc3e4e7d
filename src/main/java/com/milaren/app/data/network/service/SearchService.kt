/*
 * Declares the Retrofit endpoints for search: adding, listing and deleting recent searches, and
 * posting queries for story suggestions and story results. Like the other main-API services, get()
 * sets ServiceGenerator's endpoint to the API URL before creating the proxy. Recent searches are
 * paged by offset with a limit of 20 fixed in the path, and are filtered by a search type taken
 * from the presentation layer's pager adapter.
 */
package com.milaren.app.data.network.service

import com.milaren.app.data.network.model.requests.search.StoriesSearchRequest
import com.milaren.app.data.network.model.requests.search.StorySuggestionsRequest
import com.milaren.app.data.network.model.requests.search.SuggestionsInfoRequest
import com.milaren.app.data.network.model.responses.story.RecentSearchResponse
import com.milaren.app.data.network.model.responses.story.StorySuggestionsResponse
import com.milaren.app.data.network.model.responses.story.UsersStoriesResponse
import com.milaren.app.presentation.search.fragments.global.SearchPagerAdapter
import com.milaren.app.utils.http.ServiceGenerator
import com.valnolia.data.net.base.BaseResponse
import com.valnolia.data.net.base.ListResponse
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface SearchService {
    companion object {
        private const val ADD_RECENT_SEARCHES = "v1/search/recent/add"
        private const val DELETE_RECENT_SEARCH = "v1/search/recent/delete/{id}"
        private const val GET_RECENT_SEARCHES = "v1/search/recent?limit=20"
        private const val SEARCH_STORIES = "v1/search/stories/results"
        private const val STORY_SUGGESTIONS = "v1/search/stories/suggestions"

        /**
         * The flag passed to getRetrofit compares the API URL setting with itself, so it is true.
         */
        fun get(): SearchService {
            ServiceGenerator.endpoint = ServiceGenerator.apiUrl
            return ServiceGenerator.getRetrofit(ServiceGenerator.apiUrl == ServiceGenerator.apiUrl)
                    .create(SearchService::class.java)
        }
    }

    /**
     * Stores a recent search through a PUT with a JSON body, and returns only completion or error.
     */
    @PUT(value = ADD_RECENT_SEARCHES)
    fun addRecentSearches(@Body suggestionsInfoRequest: SuggestionsInfoRequest): Completable

    @DELETE(value = DELETE_RECENT_SEARCH)
    fun deleteRecentSearch(@Path("id") id: Long?): Completable


    /**
     * Retrofit turns the SearchType into query text with its string converter, which by default
     * uses toString(). The result is, for example, ...recent?limit=20&type=<value>&offset=0.
     */
    @GET(value = GET_RECENT_SEARCHES)
    fun getRecentSearches(
            @Query(value = "type") searchType: SearchPagerAdapter.SearchType,
            @Query(value = "offset") offset: Int
    ): Single<BaseResponse<ListResponse<RecentSearchResponse>>>

    /**
     * Search criteria travel in a POST body rather than in query parameters. Suggestions come back
     * as one StorySuggestionsResponse object.
     */
    @POST(value = STORY_SUGGESTIONS)
    fun searchStorySuggestions(@Body storySuggestionsRequest: StorySuggestionsRequest)
            : Single<BaseResponse<StorySuggestionsResponse>>

    /**
     * Unlike the suggestions call, results arrive as a paged ListResponse of users' stories.
     */
    @POST(value = SEARCH_STORIES)
    fun searchStories(@Body storiesSearchRequest: StoriesSearchRequest)
            : Single<BaseResponse<ListResponse<UsersStoriesResponse>>>
}
