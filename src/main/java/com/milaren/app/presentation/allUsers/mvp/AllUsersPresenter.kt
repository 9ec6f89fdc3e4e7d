/*
 * Loads all users' stories once, when the presenter is built, and passes them to the view; load
 * errors go to onError. It also keeps the latest device location and centres the map on the first
 * one only.
 */
package com.milaren.app.presentation.allUsers.mvp

import android.location.Location

import com.milaren.app.domain.interactor.IStoryInteractor
import com.milaren.app.presentation.base.mvp.BaseNetworkPresenter

class AllUsersPresenter(
    private val view: AllUsersScreen.View,
    private val interactor: IStoryInteractor = IStoryInteractor.getInstance()
) : BaseNetworkPresenter(view), AllUsersScreen.Presenter {

    /* Values */
    override var currentLocation: Location? = null
        private set

    init {
        loadStories()
    }

    /* Private */
    private fun loadStories() {
        manageDisposable {
            interactor.getAllStories()
                .attachTransformer()
                .subscribe({
                    view.showStories(it)
                }, {
                    onError(it)
                })
        }
    }

    /* Implementation */
    override fun updateLocation(location: Location) {
        // Only the first fix reaches the view. Later fixes just replace currentLocation without
        // calling showMyLocationOnMap.
        if (currentLocation == null)
            view.showMyLocationOnMap(location)
        currentLocation = location
    }
}
