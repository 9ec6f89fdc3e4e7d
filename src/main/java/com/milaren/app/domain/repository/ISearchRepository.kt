/*
 * Declares search operations: recent searches read in pages per SearchPagerAdapter.SearchType,
 * added or deleted, plus story suggestions for a query and stories for chosen users and places.
 * Its type enum comes from a presentation-layer adapter class.
 */
package com.milaren.app.domain.repository

import com.milaren.app.data.enums.SuggestionType
import com.milaren.app.data.repository.SearchRepository
import com.milaren.app.domain.entity.search.PlaceTagEntity
import com.milaren.app.domain.entity.search.RecentSearchPageEntity
import com.milaren.app.domain.entity.search.StorySuggestionEntity
import com.milaren.app.domain.entity.usersStory.UserStoryEntityNew
import com.milaren.app.presentation.search.fragments.global.SearchPagerAdapter

import io.reactivex.Completable
import io.reactivex.Single

interface ISearchRepository {

    fun getRecentSearches(
        type: SearchPagerAdapter.SearchType,
        offset: Int
    ): Single<RecentSearchPageEntity>

    /**
     * Two overloads, one taking a nullable id with a SuggestionType and the other a whole
     * StorySuggestionEntity; Kotlin chooses between them by argument type.
     */
    fun addRecentSearches(id: Long?, type: SuggestionType): Completable
    fun addRecentSearches(suggestions: StorySuggestionEntity): Completable
    fun deleteRecentSearch(id: Long?): Completable


    /**
     * placeTypes narrows suggestions by place tag, the same PlaceTagEntity type that
     * IStoryRepository.getPlaceTags returns.
     */
    fun searchStorySuggestions(
        query: String,
        type: SearchPagerAdapter.SearchType,
        placeTypes: List<PlaceTagEntity>
    ): Single<StorySuggestionEntity>

    /**
     * Takes separate id lists for users and for places.
     */
    fun searchStories(
        usersIds: List<Long>,
        placesIds: List<Long>
    ): Single<List<UserStoryEntityNew>>

    companion object {
        fun getInstance(): ISearchRepository = SearchRepository()
    }
}
