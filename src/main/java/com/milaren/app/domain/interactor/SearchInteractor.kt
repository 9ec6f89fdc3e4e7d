/*
 * Forwards search suggestions, story search and the recent-search history to an ISearchRepository
 * without changing arguments or results. The search type comes from SearchPagerAdapter.SearchType,
 * so the suggestion and history calls are keyed by that nested pager type.
 */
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

class SearchInteractor(private val repository: ISearchRepository) : ISearchInteractor {

    override fun searchStorySuggestions(
        query: String,
        type: SearchPagerAdapter.SearchType,
        placeTypes: List<PlaceTagEntity>
    ): Single<StorySuggestionEntity> {
        return repository.searchStorySuggestions(query, type, placeTypes)
    }

    override fun deleteRecentSearch(id: Long?): Completable {
        return repository.deleteRecentSearch(id)
    }

    /**
     * addRecentSearches has two overloads. This one passes a nullable id with its SuggestionType,
     * and the next hands a whole StorySuggestionEntity to the repository.
     */
    override fun addRecentSearches(id: Long?, type: SuggestionType): Completable {
        return repository.addRecentSearches(id, type)
    }

    override fun addRecentSearches(suggestions: StorySuggestionEntity): Completable {
        return repository.addRecentSearches(suggestions)
    }

    /**
     * Both id lists go through as given; an empty list is not filtered out here.
     */
    override fun searchStories(usersIds: List<Long>, placesIds: List<Long>): Single<List<UserStoryEntityNew>> {
        return repository.searchStories(usersIds, placesIds)
    }

    override fun getRecentSearches(type: SearchPagerAdapter.SearchType, offset: Int): Single<RecentSearchPageEntity> {
        return repository.getRecentSearches(type, offset)
    }

}
