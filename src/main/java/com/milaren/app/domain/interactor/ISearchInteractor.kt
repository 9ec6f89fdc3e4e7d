package com.milaren.app.domain.interactor

import com.milaren.app.data.enums.SuggestionType
import com.milaren.app.domain.entity.search.PlaceTagEntity
import com.milaren.app.domain.entity.search.RecentSearchPageEntity
import com.milaren.app.domain.entity.search.StorySuggestionEntity
import com.milaren.app.domain.entity.usersStory.UserStoryEntityNew
import com.milaren.app.domain.repository.ISearchRepository
import com.milaren.app.presentation.search.fragments.global.SearchPagerAdapter
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Interface definition for search interactor
 */
interface ISearchInteractor {

    /**
     * The two addRecentSearches overloads are chosen by argument type: one takes an id and a
     * SuggestionType, the other a whole StorySuggestionEntity. Filters use
     * SearchPagerAdapter.SearchType from the presentation package.
     */
    companion object {
	    /**
	     * Each call constructs a new SearchInteractor.
	     */
	    fun getInstance(): SearchInteractor { return SearchInteractor(ISearchRepository.getInstance()) }
    }

	/**
	 * get suggestions for story search that match query string
	 * @param query - string to search
	 * @param placeTypeFilter - type of search
	 * @param placeTagFilters - place tags to filter by
	 */
	fun searchStorySuggestions(query: String, placeTypeFilter: SearchPagerAdapter.SearchType, placeTagFilters: List<PlaceTagEntity>): Single<StorySuggestionEntity>

	/**
	 * obtain all stories from suggestions
	 */
	fun searchStories(userIds: List<Long>, placeIds: List<Long>): Single<List<UserStoryEntityNew>>

	/**
	 * return page of recent searches
	 */
	fun getRecentSearches(placeTypeFilter: SearchPagerAdapter.SearchType, offset: Int): Single<RecentSearchPageEntity>

	/**
	 * add recent search
	 */
	fun addRecentSearches(id: Long?, suggestionType: SuggestionType): Completable

	/**
	 * add recent search
	 */
	fun addRecentSearches(storySuggestionEntity: StorySuggestionEntity): Completable

	/**
	 * delete recent search by id
	 */
	fun deleteRecentSearch(id: Long?): Completable
}
