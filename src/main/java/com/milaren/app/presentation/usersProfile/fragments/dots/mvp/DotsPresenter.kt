/*
 * Loads a user's profile and place list for the dots screen, passes the results to the view, and
 * records the device location the view reports. Both requests start from the constructor, so the
 * view's extractId and extractCity must already answer when the presenter is built. Failures of
 * either request go to onError.
 */
package com.milaren.app.presentation.usersProfile.fragments.dots.mvp

import android.location.Location
import com.milaren.app.domain.entity.profile.ProfileEntity
import com.milaren.app.domain.interactor.IPlaceInteractor
import com.milaren.app.domain.interactor.IProfileInteractor
import com.milaren.app.presentation.base.mvp.BaseNetworkPresenter

class DotsPresenter(
    private val view: DotsScreen.View,
    private val profileInteractor: IProfileInteractor = IProfileInteractor.getInstance(),
    private val placeInteractor: IPlaceInteractor = IPlaceInteractor.getInstance()
) : BaseNetworkPresenter(view), DotsScreen.Presenter {

    init {
        loadUsersProfile()
        loadDots()
    }

    private var currentLocation: Location? = null

    override fun getView(): DotsScreen.View = view

    private var profile: ProfileEntity? = null

    /**
     * With a city, places are fetched for that city and user id; with no city, all of the user's
     * places are fetched.
     */
    private fun loadDots() =
        manageDisposable {
            val city = view.extractCity()
            val source =
                city?.let { placeInteractor.getPlacesByCity(it, view.extractId()) }
                    ?: placeInteractor.getPlacesByUser(view.extractId())

            source.attachTransformer().subscribe(
                {
                    view.showPlaces(it)
                }, this::onError
            )
        }

    private fun loadUsersProfile() =
        manageDisposable {
            profileInteractor.getProfile(view.extractId()).attachTransformer().subscribe(
                {
                   // Kept so that getProfile can return it later.
                   profile = it

                    view.showUsersAvatar(it.avatarUrl)
                    view.setCelebrityView(it.isCelebrity)

                    // The name is shown only when no city was given.
                    if (view.extractCity() == null)
                        view.showUsersName(it.name)
                }, this::onError
            )
        }

    /**
     * Only the first reported location puts a marker on the map; later ones just replace the
     * stored value that getCurrentLocation returns.
     */
    override fun updateLocation(location: Location) {
        if (currentLocation == null) view.showMyLocationOnMap(location)

        currentLocation = location
    }

    override fun getCurrentLocation(): Location? {
        return currentLocation
    }

    override fun getProfile(): ProfileEntity? {
        return profile
    }


}
