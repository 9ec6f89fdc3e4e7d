/*
 * Turns search actions into SearchService requests and maps the responses into domain entities. It
 * covers story suggestions, stories looked up by user and place ids, and recent searches, which
 * can be added, deleted and read page by page. Each method builds one request and returns the
 * service's Single or Completable, adding at most a map step. Errors from the service therefore
 * reach the caller unchanged, and an exception thrown by a mapper fails the Single. Apart from the
 * service it was given, the repository keeps no state.
 */
package com.milaren.app.data.repository

import com.milaren.app.data.enums.SuggestionType
import com.milaren.app.data.network.model.requests.search.StoriesSearchRequest
import com.milaren.app.data.network.model.requests.search.StorySuggestionsRequest
import com.milaren.app.data.network.model.requests.search.SuggestionInfoRequest
import com.milaren.app.data.network.model.requests.search.SuggestionsInfoRequest
import com.milaren.app.data.network.model.requests.search.mappers.SuggestionsInfoMapper
import com.milaren.app.data.network.model.responses.story.PlaceTagResponse
import com.milaren.app.data.network.model.responses.story.mappers.RecentSearchItemMapper
import com.milaren.app.data.network.model.responses.story.mappers.StorySuggestionsMapper
import com.milaren.app.data.network.model.responses.story.mappers.UsersStoryMapper
import com.milaren.app.data.network.service.SearchService
import com.milaren.app.domain.entity.search.PlaceTagEntity
import com.milaren.app.domain.entity.search.RecentSearchPageEntity
import com.milaren.app.domain.entity.search.StorySuggestionEntity
import com.milaren.app.domain.entity.usersStory.UserStoryEntityNew
import com.milaren.app.domain.repository.ISearchRepository
import com.milaren.app.presentation.search.fragments.global.SearchPagerAdapter

import io.reactivex.Completable
import io.reactivex.Single

/**
 * The service defaults to SearchService.get(), but callers can pass another SearchService.
 */
class SearchRepository(private val service: SearchService = SearchService.get()) :
    ISearchRepository {

    override fun searchStorySuggestions(
        query: String,
        type: SearchPagerAdapter.SearchType,
        placeTypes: List<PlaceTagEntity>
    ): Single<StorySuggestionEntity> {
        // Only each place tag's id and title are sent. The response data is a nullable
        // StorySuggestionsResponse: null passes on to the mapper as null, and data of any other
        // type throws ClassCastException, which fails the Single.
        return service.searchStorySuggestions(
            StorySuggestionsRequest(
                query,
                type,
                placeTypes.map { PlaceTagResponse(it.id, it.title) }))
            .map { StorySuggestionsMapper.map(it.data) }
    }

    /**
     * Both id lists are sent as given. When the response has no data or no list, the mapper
     * receives null.
     */
    override fun searchStories(
        usersIds: List<Long>,
        placesIds: List<Long>
    ): Single<List<UserStoryEntityNew>> {
        return service.searchStories(
            StoriesSearchRequest(
                usersIds,
                placesIds
            )
        )
            .map { UsersStoryMapper.map(it.data?.list) }
    }

    /**
     * A single id and type pair is wrapped in a one-element list, so single and batch adds share
     * one service call. The id may be null and is sent as it is.
     */
    override fun addRecentSearches(id: Long?, type: SuggestionType): Completable {
        return service.addRecentSearches(
            SuggestionsInfoRequest(
                listOf(
                    SuggestionInfoRequest(id, type)
                )
            )
        )
    }

    /**
     * The batch form turns the whole suggestion entity into the request through
     * SuggestionsInfoMapper.
     */
    override fun addRecentSearches(suggestions: StorySuggestionEntity): Completable {
        return service.addRecentSearches(SuggestionsInfoMapper.map(suggestions))
    }

    /**
     * The id, which may be null, goes to the service unchanged.
     */
    override fun deleteRecentSearch(id: Long?): Completable {
        return service.deleteRecentSearch(id)
    }

    /**
     * Paging is by offset, which the service receives unchanged along with the search type.
     */
    override fun getRecentSearches(
        type: SearchPagerAdapter.SearchType,
        offset: Int
    ): Single<RecentSearchPageEntity> {
        return service.getRecentSearches(type, offset)
            .map {
                // Without response data, both hasNext and the item list are null rather than false
                // or empty. A page of three items becomes three mapped items.
                RecentSearchPageEntity(
                    it.data?.hasNext(),
                    it.data?.list?.map { item -> RecentSearchItemMapper.map(item) }
                )
            }
    }
}
