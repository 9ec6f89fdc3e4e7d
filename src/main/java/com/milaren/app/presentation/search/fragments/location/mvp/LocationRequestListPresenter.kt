/*
 * Runs a paged, searchable list of users tied to location requests or location access, and the
 * view chooses which one. The fields query, currentOffset and hasNext hold the paging state.
 * search fetches the page at currentOffset, and handleProfileListResponse shows it and stores
 * hasNext. loadMore only moves forward when hasNext is set. setQuery, reloadData and the success
 * path of each request action reset the list to the first page before searching again.
 */
package com.milaren.app.presentation.search.fragments.location.mvp

import com.milaren.app.domain.entity.UsersNotificationPageEntity
import com.milaren.app.domain.interactor.INotificationsInteractor
import com.milaren.app.presentation.base.mvp.BaseNetworkPresenter

class LocationRequestListPresenter(private val view: LocationRequestListScreen.View,
                                   private val interactor: INotificationsInteractor = INotificationsInteractor.getInstance()) : BaseNetworkPresenter(view), LocationRequestListScreen.Presenter {

    private var query = ""
    private var currentOffset = 0
    /**
     * Stays false until a response reports more pages, so loadMore does nothing before the first
     * result arrives.
     */
    private var hasNext = false

    override fun onResume() {
        reloadData()
    }

    override fun search() {
        // When isRequestsScreen returns true, the list holds location requests; otherwise it holds
        // location access users. Both take the same offset and query.
        val single = if (view.isRequestsScreen()) {
            interactor.getLocationRequestsUsers(currentOffset, query)
        } else {
            interactor.getLocationAccessUsers(currentOffset, query)
        }
        manageDisposable {
            // The loading indicator turns on at subscribe and off after success or error. Failures
            // go to onError.
            single.attachTransformer()
                    .doOnSubscribe { view.setLoading(true) }
                    .doAfterTerminate { view.setLoading(false) }
                    .subscribe(
                            { handleProfileListResponse(it) },
                            ::onError
                    )
        }
    }

    override fun disableRequest(id: Long) {
        manageDisposable {
            interactor.disableRequest(id)
                    .attachTransformer()
                    .subscribe(
                            { reloadData() },
                            ::onError
                    )
        }
    }


    override fun rejectRequest(id: Long) {
        manageDisposable {
            interactor.rejectRequest(id)
                    .attachTransformer()
                    .subscribe(
                            { reloadData() },
                            ::onError
                    )
        }
    }

    override fun confirmRequests(ids: List<Long>) {
        manageDisposable {
            interactor.confirmLocationRequests(ids)
                    .attachTransformer()
                    .subscribe(
                            { reloadData(); view.removeSelected() },
                            ::onError
                    )
        }
    }


    private fun handleProfileListResponse(entity: UsersNotificationPageEntity) {
        entity.apply {
            // A null list leaves the shown items and the empty view unchanged, but hasNext is
            // still updated.
            list?.let {
                view.showResult(it)
                view.manageEmptyViewVisibility(it.isEmpty())
            }
            // A null hasNext counts as false, which stops further paging.
            this@LocationRequestListPresenter.hasNext = entity.hasNext ?: false
        }

    }

    override fun loadMore() {
        // Each call moves one page ahead: offsets go 0, 20, 40, and stop once a response has
        // hasNext false.
        if (hasNext) {
            // page size of the paged request
            currentOffset += 20
            search()
        }
    }

    override fun setQuery(query: String) {
        // Setting the same query again is ignored, so it does not clear or re-fetch the list.
        if (this.query != query) {
            this.query = query
            currentOffset = 0
            hasNext = false
            view.clearItems()
            search()
        }
    }

    /**
     * Keeps the query. The offset goes back to the first page and the view's items are cleared before fetching again.
     */
    private fun reloadData() {
        currentOffset = 0
        hasNext = false
        view.clearItems()
        search()
    }


}
