/*
 * Loads a paged, searchable list of dots for the view's profile, and a city's places for a given
 * profile. Debounced search text resets paging and reloads, loadMore pages only while the last
 * response reported more, and each response updates the list, the empty state and hasNext.
 */
package com.milaren.app.presentation.usersProfile.fragments.subscribeinfo.mvp

import com.app.basemodule.extensions.mainThread
import com.milaren.app.data.network.model.responses.profile.mappers.PlacesByCityMapper
import com.milaren.app.data.storage.providers.ProfileProvider
import com.milaren.app.domain.entity.profile.ProfileDotsPageEntity
import com.milaren.app.domain.interactor.IPlaceInteractor
import com.milaren.app.domain.interactor.IProfileInteractor
import com.milaren.app.presentation.base.mvp.BaseNetworkPresenter
import com.milaren.app.utils.DEBOUNCE_TIME_OUT_MILLIS
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class UsersDotsPresenter(
    private val view: UsersDotsScreen.View,
    private val profileProvider: ProfileProvider,
    private val placeInteractor: IPlaceInteractor = IPlaceInteractor.getInstance(),
    private val interactor: IProfileInteractor = IProfileInteractor.getInstance()
) : BaseNetworkPresenter(view), UsersDotsScreen.Presenter {

    /**
     * Offset sent to getDots; each page adds 20, giving 0, 20, 40.
     */
    private var currentOffset: Int = 0
    private var hasNext = false

    private var query = ""

    private var textChangesDisposable: Disposable? = null

    /**
     * Subscribes at construction, so the view's text stream must already be available.
     */
    init {
        observeSearchTextChanges()
    }

    private fun observeSearchTextChanges() {
        textChangesDisposable = view
                .observeTextChanges()
                .debounce(DEBOUNCE_TIME_OUT_MILLIS, TimeUnit.MILLISECONDS)
                .map { it.toString() }
                .subscribeOn(Schedulers.io())
                .mainThread()
                .subscribe(::handleTextChanges, ::onError)
        textChangesDisposable?.let { manageDisposable(it) }
    }

    private fun handleTextChanges(query: String) {
        // Single-character input is ignored, but an empty string still passes, so clearing the
        // search reloads the unfiltered list from offset 0, while typing "ab" loads page 0 for
        // "ab".
        if (query.length != 1) {
            this.query = query
            currentOffset = 0
            view.clearList()
            loadData()
        }
    }

    override fun loadMore() {
        // hasNext reflects the last response, so nothing happens until a load reports more pages.
        if (hasNext) {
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
        manageDisposable(
                interactor.getDots(view.extractProfile()?.id, currentOffset, query)
                        .attachTransformer()
                        .doOnSubscribe { view.setLoading(true) }
                        .doAfterTerminate { view.setLoading(false) }
                        .subscribe({ handleDotsListResponse(it) }, ::onError)
        )
    }

    private fun showEmptyView() {
        val isProfileUsersId = profileProvider.isUsersId(view.extractProfile()?.id)
        // The plain empty view is used only when profileProvider.isUsersId accepts the profile id
        // and no query is active; otherwise the search variant is told whether the query is empty.
        if (isProfileUsersId && query.isEmpty()) {
            view.showEmptyView()
        } else {
            view.showSearchEmptyView(query.isEmpty())
        }
    }

    private fun handleDotsListResponse(dotsResponse: ProfileDotsPageEntity) {
        // A null dots list leaves the view untouched, but hasNext is still set, and a missing flag
        // counts as no further pages.
        dotsResponse.dots?.let { dots ->
            view.showDots(dots)
            if (dots.isEmpty()) {
                showEmptyView()
            } else {
                view.hideEmptyView()
            }
        }
        hasNext = dotsResponse.hasNext ?: false
    }

    override fun loadDots(city: String?, profileId: Long) {
        // A null city is sent as an empty string; each place is mapped together with the view's
        // profile, the results are flattened, sorted by story update date with null dates first,
        // and delivered as an ArrayList.
        manageDisposable(
                placeInteractor.getPlacesByCity(city ?: "", profileId)
                        .attachTransformer()
                        .map { it.map { dot ->  PlacesByCityMapper.map(Pair(dot, view.extractProfile()))}.flatten() }
                        .map { it.sortedBy { it.story?.updatedDate } }
                        .map { ArrayList(it) }
                        .subscribe({ view.viewDots(it) }, ::onError)
        )
    }
}
