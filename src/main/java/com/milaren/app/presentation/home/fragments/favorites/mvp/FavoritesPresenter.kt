/*
 * Drives the favourite-places map: it loads the places, tracks the markers the view registers, and
 * filters them as the search text changes. loadDots stores the places, hides and forgets the old
 * markers, then passes the list to the view. Markers added afterwards through addMarker are the
 * ones filterFavorites shows or hides. onResume starts listening to text changes and onDestroy
 * disposes that subscription. The first location update asks the view to show the user's position.
 */
package com.milaren.app.presentation.home.fragments.favorites.mvp

import android.location.Location
import com.app.basemodule.extensions.mainThread
import com.milaren.app.domain.entity.favplaces.FavPlaceEntity
import com.milaren.app.domain.interactor.IPlaceInteractor
import com.milaren.app.presentation.base.mvp.BaseNetworkPresenter
import com.google.android.gms.maps.model.Marker
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class FavoritesPresenter(
        private val view: FavoritesScreen.View,
        private val placeInteractor: IPlaceInteractor = IPlaceInteractor.getInstance()
) : BaseNetworkPresenter(view), FavoritesScreen.Presenter {

    override fun getView() = view
    /**
     * Null until the first updateLocation call. That null check limits showMyLocationOnMap to the
     * first fix.
     */
    private var currentLocation: Location? = null

    override fun onResume() {
        observeOnQueryTextChanged()
    }

    /**
     * Kept apart from manageDisposable so each resubscription can drop the previous one.
     */
    private var textChangesDisposable: Disposable? = null

    override fun onDestroy() {
        textChangesDisposable?.dispose()
    }

    private val favouritesMarkers = mutableListOf<Marker>()
    private var favPlaces: List<FavPlaceEntity> = emptyList()

    override fun loadDots() {
        manageDisposable {
            placeInteractor.getFavouritePlaces().attachTransformer()
                    .subscribe({ places ->
                        favPlaces = places
                        // Markers are hidden before the list is cleared, because clearing only
                        // drops the references and leaves them on the map.
                        favouritesMarkers.forEach { marker ->
                            marker?.isVisible = false
                        }
                        favouritesMarkers.clear()
                        view.showPlaces(places)
                    }, ::onError)
        }
    }

    override fun addMarker(favPlacesMarker: Marker) {
        favouritesMarkers.add(favPlacesMarker)
    }

    override fun getPlaces() = favPlaces

    override fun updateLocation(location: Location) {
        if (currentLocation == null) {
            view.showMyLocationOnMap(location)
        }
        currentLocation = location
    }

    override fun getCurrentLocation(): Location? {
        return currentLocation
    }

    override fun observeOnQueryTextChanged() {
        // Disposing first keeps repeated onResume calls from stacking subscriptions.
        textChangesDisposable?.dispose()
        textChangesDisposable = view.observeTextChanges()
                .map { queryText -> queryText.toString() }
                .subscribeOn(Schedulers.io())
                .mainThread()
                .subscribe(::filterFavorites, ::onError)
    }

    // A marker stays visible only if its name matches the query and it has a selected tag
    override fun filterFavorites(query: String?) {
        var favouritesCount = 0
        favouritesMarkers.forEach { marker ->
            marker?.let {
                val favouritePlace = it.tag as? FavPlaceEntity
                // An empty or null query matches every name. Otherwise the match is a
                // case-insensitive substring, so "caf" fits "Cafe". A marker whose tag is not a
                // FavPlaceEntity never fits.
                val nameFits = query.isNullOrEmpty() || favouritePlace?.name?.contains(query,
                        ignoreCase = true) ?: false
                // The place needs at least one tag among the view's selected tags. If
                // getSelectedTags returns null, no tag fits and the marker is hidden.
                var tagFits = false
                favouritePlace?.tags?.forEach { tag ->
                    if (view.getSelectedTags()?.contains(tag) == true) {
                        tagFits = true
                    }
                }
                it.isVisible = nameFits && tagFits
                if (it.isVisible) {
                    favouritesCount++
                }
            }
        }
        // The count covers only the markers left visible by this pass.
        view.showCounter(favouritesCount)
    }

}
