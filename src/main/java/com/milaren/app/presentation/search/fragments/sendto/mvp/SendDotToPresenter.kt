/*
 * Drives a searchable, paged list of user profiles and a story viewer for a chosen profile.
 * Debounced search text becomes the query, which resets the offset, cancels the pending page load,
 * clears the list and loads again. Each response stores hasNext, and loadMore moves forward in
 * steps of 20 only while that flag is true. loadUsersStories records the profile id that
 * updateStoryViewedProfile later uses to refresh that profile.
 */
package com.milaren.app.presentation.search.fragments.sendto.mvp

import com.app.basemodule.extensions.mainThread
import com.milaren.app.R
import com.milaren.app.domain.entity.profile.ProfileEntity
import com.milaren.app.domain.entity.profile.ProfilePageEntity
import com.milaren.app.domain.entity.usersStory.StoriesEntity
import com.milaren.app.domain.entity.usersStory.StoryOfUserEntity
import com.milaren.app.domain.entity.usersStory.isAllSeen
import com.milaren.app.domain.interactor.IProfileInteractor
import com.milaren.app.presentation.base.mvp.BaseNetworkPresenter
import com.milaren.app.utils.DEBOUNCE_TIME_OUT_MILLIS
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.concurrent.TimeUnit

class SendDotToPresenter(
    private val view: SendDotToScreen.View,
    private val interactor: IProfileInteractor = IProfileInteractor.getInstance()
) : BaseNetworkPresenter(view), SendDotToScreen.Presenter {

    private var query: String = ""
    private var currentOffset: Int = 0
    private var hasNext: Boolean = false
    /**
     * Holds the latest page request so a new query can cancel a page still in flight.
     */
    private var loadDisposable: Disposable? = null

    init {
        observeSearchTextChanges()
    }

    private fun observeSearchTextChanges() {
        manageDisposable {
            view.observeTextChanges()
                .debounce(DEBOUNCE_TIME_OUT_MILLIS, TimeUnit.MILLISECONDS)
                .map(CharSequence::toString)
                .subscribeOn(Schedulers.io())
                .mainThread()
                .subscribe(::handleTextChanges, ::onError)
        }
    }

    // Single-character queries are ignored
    private fun handleTextChanges(newQuery: String) {
        // An empty query passes, so clearing the field reloads the unfiltered list, while "a" is
        // skipped and "ab" loads.
        if (newQuery.length != 1) {
            query = newQuery
            currentOffset = 0
            loadDisposable?.dispose()
            view.clearList()
            loadData()
        }
    }

    override fun loadMore() {
        if (hasNext) {
            // Offsets advance by 20 per page, so two successful loadMore calls reach offset 40.
            currentOffset += 20
            loadData()
        }
    }

    override fun reloadData() {
        currentOffset = 0
        hasNext = false
        loadData()
    }

    override fun loadData() {
        manageDisposable {
            interactor
                .getUsers(currentOffset, query)
                .attachTransformer()
                .doOnSubscribe { view.setLoading(true) }
                .doAfterTerminate { view.setLoading(false) }
                .subscribe(::handleProfileListResponse, ::onError)
                .also { loadDisposable = it }
        }
    }

    private fun handleProfileListResponse(data: ProfilePageEntity) {
        // A null profile list leaves the list and empty view untouched, but hasNext is still
        // updated below.
        data.profiles?.let { profiles ->
            view.showProfile(profiles)

            if (profiles.isEmpty()) showEmptyView()
            else view.hideEmptyView()
        }

        // A missing flag counts as no further pages, which stops loadMore.
        hasNext = data.hasNext ?: false
    }

    private fun showEmptyView() {
        // No query means the followers placeholder; with a query the search-empty view gets false,
        // since query is non-empty here.
        if (query.isEmpty()) {
            view.showEmptyView(
                R.string.empty_followers_text,
                R.drawable.ic_no_followers
            )
        } else view.showSearchEmptyView(query.isEmpty())
    }

    /**
     * Null until loadUsersStories runs; updateStoryViewedProfile passes whatever value it holds.
     */
    private var profileIdOfViewing: Long? = null

    override fun loadUsersStories(profile: ProfileEntity) {
        profileIdOfViewing = profile.id
        manageDisposable {
            interactor
                .getProfileStories(profile.id)
                .attachTransformer()
                .subscribe(
                    { list ->

                        handleStoriesResponse(profile, list.list.stories.sortedBy { it?.updatedDate })
                    },
                    ::onError
                )
        }
    }

    private fun handleStoriesResponse(
        profile: ProfileEntity,
        stories: List<StoriesEntity>
    ) {
        var list: ArrayList<StoryOfUserEntity> = stories.mapTo(ArrayList()) { element ->
            StoryOfUserEntity(profile, element)
        }
        // When some stories are unseen, only those are shown: three stories with one unseen give
        // one item, while all-seen stories are all shown.
        if (!stories.isAllSeen()) {
            list = ArrayList(list.filter { item ->
                item.story?.seen == false
            })
        }
        view.showStories(list)
    }

    override fun updateStoryViewedProfile() {
        manageDisposable {
            interactor
                .getProfile(profileIdOfViewing)
                .attachTransformer()
                .subscribe(view::updateProfile, ::onError)
        }
    }
}
