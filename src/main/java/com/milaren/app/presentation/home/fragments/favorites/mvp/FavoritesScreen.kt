/*
 * Declares the contract between a map screen's presenter and its view. The presenter takes
 * location updates, search queries and map markers, and exposes the places and the current
 * location. The view draws the location, a pin counter and the places, and supplies text changes
 * and the selected tags.
 */
package com.milaren.app.presentation.home.fragments.favorites.mvp

import android.location.Location
import com.app.basemodule.presentation.base.BaseNetworkMVPView
import com.app.basemodule.presentation.base.IBaseNetworkPresenter
import com.milaren.app.domain.entity.favplaces.FavPlaceEntity
import com.milaren.app.domain.entity.search.PlaceTagEntity
import com.google.android.gms.maps.model.Marker
import io.reactivex.Observable

interface FavoritesScreen {

    interface Presenter: IBaseNetworkPresenter{
        fun loadDots()
        fun updateLocation(location: Location)
        /**
         * The query is nullable, so implementations must accept null.
         */
        fun filterFavorites(query: String?)
        fun addMarker(favPlacesMarker: Marker)
        fun observeOnQueryTextChanged()
        fun getPlaces(): List<FavPlaceEntity>?
        fun getCurrentLocation(): Location?
    }

    interface View: BaseNetworkMVPView {
        fun showMyLocationOnMap(location: Location)
        fun showCounter(visiblePinsCount: Int)
        fun observeTextChanges(): Observable<CharSequence>
        fun getSelectedTags(): List<PlaceTagEntity>?
        fun showPlaces(places: List<FavPlaceEntity>)
    }

}
