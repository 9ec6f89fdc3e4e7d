/*
 * Declares the contract between a search results list screen and its presenter. The presenter
 * takes queries, paging requests, recent-search edits and story requests. It pushes loading state,
 * recent searches, suggestion results, stories and profile indicator updates back through the
 * view. The view also exposes its lifecycle owner and the search type it shows.
 */
package com.milaren.app.presentation.search.fragments.list.mvp

import androidx.lifecycle.LifecycleOwner

import com.app.basemodule.presentation.base.BaseNetworkMVPView
import com.app.basemodule.presentation.base.IBaseNetworkPresenter
import com.milaren.app.domain.entity.profile.ProfileEntity
import com.milaren.app.domain.entity.search.PlaceTagEntity
import com.milaren.app.domain.entity.search.RecentSearchEntity
import com.milaren.app.domain.entity.search.StorySuggestionEntity
import com.milaren.app.domain.entity.usersStory.StoryOfUserEntity
import com.milaren.app.presentation.search.fragments.global.SearchPagerAdapter

import java.util.ArrayList

interface SearchListScreen {
    interface View : BaseNetworkMVPView {
        val lifecycleOwner: LifecycleOwner
        fun extractType(): SearchPagerAdapter.SearchType
        fun removeScrollListener()
        fun setLoading(loading: Boolean)
        fun showRecentSearches(recentSearches: List<RecentSearchEntity>)
        fun showResult(suggestions: StorySuggestionEntity)
        /**
         * Takes a java.util.ArrayList rather than a List, so callers must hand over that concrete
         * mutable type.
         */
        fun showStories(list: ArrayList<StoryOfUserEntity>)
        fun updateProfileIndicator(profileEntity: ProfileEntity)
    }

    interface Presenter : IBaseNetworkPresenter {
        /**
         * Tags are nullable, so a search can be issued with no tag list at all as well as with an
         * empty one.
         */
        fun search(query: String, tags: List<PlaceTagEntity>?)
        fun loadMore()
        fun saveSearchResult(id: Long, isProfileResult: Boolean)
        fun deleteRecentSearch(id: Long)
        fun loadUsersStories(profile: ProfileEntity)
        fun updateStoryViewedProfile()
    }
}
