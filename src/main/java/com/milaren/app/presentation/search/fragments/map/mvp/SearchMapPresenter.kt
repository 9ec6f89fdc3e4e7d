/*
 * Stores the latest location and has the view show it on the map only for the first fix.
 */
package com.milaren.app.presentation.search.fragments.map.mvp

import android.location.Location
import com.milaren.app.presentation.base.mvp.BaseNetworkPresenter

class SearchMapPresenter(
    private val view: SearchMapScreen.View
) : BaseNetworkPresenter(view),
    SearchMapScreen.Presenter {

    private var currentLocation: Location? = null

    override fun updateLocation(location: Location) {
        // Later fixes only replace the stored value, which stays null until the first update.
        if (currentLocation == null) view.showMyLocationOnMap(location)
        currentLocation = location
    }

    override fun getCurrentLocation() = currentLocation

}
