/*
 * Declares the map screen's contract: the view receives a location to draw on the map, while the
 * presenter takes location updates and exposes the latest one, possibly null.
 */
package com.milaren.app.presentation.search.fragments.map.mvp

import android.location.Location
import com.app.basemodule.presentation.base.BaseNetworkMVPView
import com.app.basemodule.presentation.base.IBaseNetworkPresenter

interface SearchMapScreen {

    interface Presenter : IBaseNetworkPresenter {
        fun updateLocation(location: Location)
        fun getCurrentLocation(): Location?
    }

    interface View : BaseNetworkMVPView {
        fun showMyLocationOnMap(location: Location)
    }

}
