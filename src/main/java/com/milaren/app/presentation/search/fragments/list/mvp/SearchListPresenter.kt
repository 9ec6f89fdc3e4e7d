/*
 * Drives one tab of the search screen and shows each tab's recent searches from the local
 * database. Pages fetched from the interactor are written to the database, and the LiveData
 * observed in onResume then pushes them to the view. Paging state in hasNext and currentOffset is
 * set by each response and advanced by loadMore. Searches, saving and deleting recent searches,
 * and loading a profile's stories each run as managed disposables, with errors sent to onError.
 * loadUsersStories stores the profile id that updateStoryViewedProfile later reads, so it must run
 * first.
 */
package com.milaren.app.presentation.search.fragments.list.mvp

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.app.basemodule.extensions.mainThread
import com.milaren.app.data.db.AppDatabase
import com.milaren.app.data.db.useCases.search.DeleteRecentSearches
import com.milaren.app.data.db.useCases.search.InsertRecentSearches
import com.milaren.app.data.enums.SuggestionType
import com.milaren.app.domain.entity.profile.ProfileEntity
import com.milaren.app.domain.entity.search.PlaceTagEntity
import com.milaren.app.domain.entity.search.RecentSearchEntity
import com.milaren.app.domain.entity.search.RecentSearchPageEntity
import com.milaren.app.domain.entity.usersStory.StoriesEntity
import com.milaren.app.domain.entity.usersStory.StoryOfUserEntity
import com.milaren.app.domain.entity.usersStory.isAllSeen
import com.milaren.app.domain.interactor.IProfileInteractor
import com.milaren.app.domain.interactor.ISearchInteractor
import com.milaren.app.presentation.base.mvp.BaseNetworkPresenter
import com.milaren.app.presentation.search.fragments.global.SearchPagerAdapter
import io.reactivex.schedulers.Schedulers

class SearchListPresenter(
    private val view: SearchListScreen.View,
    private val interactor: ISearchInteractor = ISearchInteractor.getInstance(),
    private val profileInteractor: IProfileInteractor = IProfileInteractor.getInstance(),
    private val insertSearches: InsertRecentSearches = InsertRecentSearches(),
    private val deleteSearches: DeleteRecentSearches = DeleteRecentSearches()
) : BaseNetworkPresenter(view), SearchListScreen.Presenter {

    /**
     * Set from the last page response and checked by loadMore before it requests another page.
     */
    private var hasNext = false
    /**
     * Offset sent with each recent-search request; it grows by 20 per accepted loadMore.
     */
    private var currentOffset = 0
    private var profileIdOfViewing: Long? = null
    /**
     * Kept so that its observers can be removed before observing again.
     */
    private var recentSearchesLiveData: LiveData<*>? = null

    override fun getView(): SearchListScreen.View = view

    init {
        // The SELECTED tab never loads recent searches, and observeOnRecentSearches also observes
        // nothing for it.
        if (view.extractType() != SearchPagerAdapter.SearchType.SELECTED)
            loadRecentSearches()
    }

    override fun onResume() {
        observeOnRecentSearches()
    }

    private fun observeOnRecentSearches() {
        // onResume can run many times, so old observers are dropped first to avoid repeated
        // showRecentSearches calls.
        recentSearchesLiveData?.removeObservers(view.lifecycleOwner)
        // SELECTED falls to null, so nothing is observed and the stored LiveData is left as it
        // was.
        when (view.extractType()) {
            SearchPagerAdapter.SearchType.ALL -> AppDatabase.getInstance().recentSearchesDao().getAll()
            SearchPagerAdapter.SearchType.PEOPLE -> AppDatabase.getInstance().recentSearchesDao().getRecentSearches(SuggestionType.PEOPLE)
            SearchPagerAdapter.SearchType.PLACES -> AppDatabase.getInstance().recentSearchesDao().getRecentSearches(SuggestionType.PLACES)
            else -> null
        }?.also { recentSearchesLiveData = it }?.observe(view.lifecycleOwner, Observer {
            // A null list is shown as empty, and null entries are dropped.
            view.showRecentSearches(it.orEmpty().filterNotNull())
        })
    }

    private fun loadRecentSearches() {
        manageDisposable {
            // The page is not shown directly: handleRecentResponse stores it, and the database
            // observer updates the view.
            interactor.getRecentSearches(view.extractType(), currentOffset).attachTransformer()
                .doOnSubscribe { view.setLoading(true) }
                .doAfterTerminate { view.setLoading(false) }
                .subscribe({
                    handleRecentResponse(it)
                }, ::onError)
        }
    }

    private fun handleRecentResponse(entity: RecentSearchPageEntity) {
        // A missing hasNext counts as no further pages.
        hasNext = entity.hasNext ?: false
        entity.recentSearches?.let {
            saveRecentSearches(it)
        }
    }


    private fun saveRecentSearches(list: List<RecentSearchEntity>) =
        manageDisposable {
            insertSearches.run(list)
                .subscribeOn(Schedulers.io())
                .mainThread()
                .subscribe({

                }, ::onError)
        }

    override fun loadMore() {
        if (hasNext) {
            // Offsets go 0, 20, 40 as pages are requested.
            currentOffset += 20
            loadRecentSearches()
        }
    }

    override fun search(query: String, tags: List<PlaceTagEntity>?) {
        val type = view.extractType()
        if (type != SearchPagerAdapter.SearchType.SELECTED) {
            manageDisposable {
                interactor.searchStorySuggestions(query, type, tags.orEmpty()).attachTransformer()
                    .subscribe({
                        view.showResult(it)
                        // The view's scroll listener is removed once search results are shown.
                        view.removeScrollListener()
                    }, ::onError)
            }
        }
    }

    override fun saveSearchResult(id: Long, isProfileResult: Boolean) {
        manageDisposable {
            // Profile results are stored as PEOPLE, and all others as PLACES.
            interactor.addRecentSearches(id, SuggestionType.PEOPLE.takeIf {
                isProfileResult
            } ?: SuggestionType.PLACES)
                .attachTransformer()
                .subscribe({

                }, ::onError)
        }
    }

    override fun deleteRecentSearch(id: Long) {
        manageDisposable {
            // The local row is deleted only after the server deletion completes, and the observed
            // LiveData then refreshes the list.
            interactor.deleteRecentSearch(id)
                .andThen(deleteSearches.run(id)).attachTransformer()
                .subscribe({

                }, ::onError)
        }
    }

    override fun loadUsersStories(profile: ProfileEntity) {
        // Kept for updateStoryViewedProfile.
        profileIdOfViewing = profile.id
        manageDisposable {
            profileInteractor.getProfileStories(profile.id).attachTransformer()
                .subscribe({
                    // Stories are sorted by updatedDate in ascending order, and null dates sort
                    // first.
                    handleStoriesResponse(profile, it.list.stories.sortedBy {
                        it?.updatedDate
                    })
                }, ::onError)
        }
    }

    private fun handleStoriesResponse(profile: ProfileEntity, stories: List<StoriesEntity?>) {
        val list = stories.map {
            StoryOfUserEntity(profile, it)
        }
        // When some stories are still unseen, only those explicitly marked unseen are shown
        view.showStories(ArrayList(if (stories.isAllSeen())
            list
        else
            list.filter {
                // Stories whose seen flag is null are excluded too, because only an explicit false
                // passes.
                it.story?.seen == false
            }))
    }

    override fun updateStoryViewedProfile() {
        manageDisposable {
            // Uses the id stored by loadUsersStories, so it is null if that method has not run.
            profileInteractor.getProfile(profileIdOfViewing).attachTransformer()
                .subscribe({
                    view.updateProfileIndicator(it)
                },::onError)
        }
    }
}
