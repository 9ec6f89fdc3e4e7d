/*
 * Defines the contract between the radar map screen and its presenter. The view renders user
 * locations, the user count and the device's own position. The presenter supplies locations,
 * collects the markers the view creates and holds the latest device location.
 */
package com.milaren.app.presentation.radar.fragments.map.mvp

import android.location.Location
import com.app.basemodule.presentation.base.BaseNetworkMVPView
import com.app.basemodule.presentation.base.IBaseNetworkPresenter
import com.milaren.app.domain.entity.UsersLocationEntity
import com.google.android.gms.maps.model.Marker

interface RadarScreen {

    interface View : BaseNetworkMVPView {
        fun showUsersLocations(list: List<UsersLocationEntity>)
        fun showCounter(usersCount: Int)
        fun showMyLocationOnMap(location: Location)
    }

    interface Presenter : IBaseNetworkPresenter {
        fun getUsersLocations()
        fun addMarker(marker: Marker?)
        fun updateLocation(location: Location)
        fun getCurrentLocation(): Location?
    }
}
