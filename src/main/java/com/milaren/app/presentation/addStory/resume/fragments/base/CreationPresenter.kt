/*
 * Presenter that searches users page by page and opens a profile's stories. Debounced search text
 * replaces the query, cancels the pending page request, resets paging and clears the list before
 * loading again. The offset, hasNext and query are shared by the search, loadMore and reloadData
 * paths, and each response updates hasNext. Tapping an avatar records the profile id, which
 * updateStoryViewedProfile later reuses to refresh that profile.
 */
package com.milaren.app.presentation.addStory.resume.fragments.base

import com.app.basemodule.extensions.mainThread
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

class CreationPresenter(
    private val view: CreationScreen.View,
    private val interactor: IProfileInteractor = IProfileInteractor.getInstance()
) : BaseNetworkPresenter(view),
    CreationScreen.Presenter {

    // region fields
    private var hasNext = false
    /**
     * Advances in steps of 20 per page and returns to 0 on a new query or reload.
     */
    private var currentOffset = 0
    /**
     * Starts empty, so the first loadData requests users with an empty query.
     */
    private var query = ""
    /**
     * Null until an avatar is tapped; written by loadUsersStories and read by
     * updateStoryViewedProfile.
     */
    private var profileIdOfViewing: Long? = null
    /**
     * Holds only the most recent page request, so a new query can cancel it.
     */
    private var usersDisposable: Disposable? = null
    private var textChangesDisposable: Disposable? = null
    // endregion

    // region lifecycle
    override fun onResume() {
        observeSearchTextChanges()
    }
    // endregion

    // region private methods
    private fun observeSearchTextChanges() {
        // Drops the earlier subscription so repeated onResume calls do not stack several text
        // listeners.
        textChangesDisposable?.dispose()
        manageDisposable {
            view.observeTextChanges()
                .debounce(DEBOUNCE_TIME_OUT_MILLIS, TimeUnit.MILLISECONDS)
                .map { txt -> txt.toString() }
                .subscribeOn(Schedulers.io())
                .mainThread()
                .subscribe(::handleTextChanges, ::onError)
                .also { textChangesDisposable = it }
        }
    }

    private fun handleTextChanges(query: String) {
        // A one-character query is ignored and the old results stay; "ab" triggers a search, and
        // clearing to "" reloads with an empty query.
        if (query.length == 1) {
            return
        }
        this.query = query
        // The pending request is dropped, the paging state is reset and the list is cleared first,
        // so pages from the previous query never mix with the new results.
        usersDisposable?.dispose()
        hasNext = false
        currentOffset = 0
        view.clearList()
        loadData()
    }
    // endregion

    // region load more
    override fun loadMore() {
        if (hasNext) {
            // E.g. offsets go 0, 20, 40, but only while the last response reported more pages.
            currentOffset += 20
            loadData()
        }
    }
    // endregion

    // region reloadData
    override fun reloadData() {
        // Keeps the current query and resets only paging; the list is not cleared here.
        currentOffset = 0
        hasNext = false
        loadData()
    }
    // endregion

    // region loadData
    override fun loadData() {
        manageDisposable {
            // The loading indicator wraps the request, and usersDisposable is replaced on every
            // call.
            interactor.getUsers(currentOffset, query)
                .attachTransformer()
                .doOnSubscribe { view.setLoading(true) }
                .doAfterTerminate { view.setLoading(false) }
                .subscribe(::handleProfileListResponse, ::onError)
                .also { usersDisposable = it }
        }
    }

    private fun handleProfileListResponse(entity: ProfilePageEntity) {
        entity.profiles?.let {
            view.showProfile(it)
            // The empty view appears only for an empty first page; an empty later page leaves it
            // hidden. Null profiles leave the list and empty view untouched.
            view.manageVisibilityToEmptyView(currentOffset == 0 && it.isEmpty())
        }
        // A missing hasNext counts as false, which stops loadMore.
        hasNext = entity.hasNext ?: false
    }
    // endregion

    override fun loadUsersStories(profile: ProfileEntity) {
        // Stored before the request so a later refresh targets this profile even if loading fails.
        profileIdOfViewing = profile.id
        manageDisposable {
            interactor.getProfileStories(profile.id)
                .subscribeOn(Schedulers.io())
                .mainThread()
                .subscribe(
                    { response ->
                        val users = response.list.stories.sortedBy { it.updatedDate }
                        handleStoriesResponse(profile, users)
                    }, ::onError
                )
        }
    }

    private fun handleStoriesResponse(
        profile: ProfileEntity,
        stories: List<StoriesEntity>
    ) {
        var data = arrayListOf<StoryOfUserEntity>()
        stories.forEach {
            data.add(StoryOfUserEntity(profile, it))
        }
        // With 3 stories of which 1 is unseen, only that 1 is shown; when all 3 are seen, all 3
        // are shown.
        if (!stories.isAllSeen())
            data = ArrayList(data.filter { it.story?.seen == false })

        view.showStories(data)
    }

    override fun updateStoryViewedProfile() {
        manageDisposable {
            // Passes the stored id as is, which is still null if no avatar has been tapped.
            interactor.getProfile(profileIdOfViewing)
                .subscribeOn(Schedulers.io())
                .mainThread()
                .subscribe({ view.updateProfile(it) }, ::onError)
        }
    }
}
