/*
 * Defines the contract between the dots screen and its presenter. The view supplies the user id
 * and optional city that drive loading, and it receives profile details, places and the first
 * location fix. The presenter takes location updates and exposes the last location and the loaded
 * profile.
 */
package com.milaren.app.presentation.usersProfile.fragments.dots.mvp

import android.location.Location
import com.app.basemodule.presentation.base.BaseNetworkMVPView
import com.app.basemodule.presentation.base.IBaseNetworkPresenter
import com.milaren.app.domain.entity.placeinfo.PlacesByCityEntity
import com.milaren.app.domain.entity.profile.ProfileEntity

interface DotsScreen {

    interface View : BaseNetworkMVPView {

        fun extractId(): Long

        fun setCelebrityView(isCelebrity: Boolean)

        fun showUsersAvatar(avatar: String?)

        fun showUsersName(name: String?)

        fun showPlaces(places: List<PlacesByCityEntity>)

        fun showMyLocationOnMap(location: Location)

        /**
         * A null city makes the presenter load all of the user's places and show the user's name.
         */
        fun extractCity(): String?

    }

    interface Presenter : IBaseNetworkPresenter {

        fun updateLocation(location: Location)

        fun getCurrentLocation(): Location?

        fun getProfile(): ProfileEntity?

    }

}
