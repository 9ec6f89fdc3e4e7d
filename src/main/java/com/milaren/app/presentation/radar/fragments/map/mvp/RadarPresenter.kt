/*
 * Keeps a map screen's user markers in step with location data pushed by the app's socket service.
 * onResume subscribes to two streams. A full list replaces every tracked marker and is handed to
 * the view, while a single-user update moves, adds or removes one marker matched by its Long tag.
 * The markers list is shared state: the view draws markers from showUsersLocations and hands them
 * back through addMarker, and the counter is taken from the list size. The device's own position
 * is stored separately, and only the first fix is sent to the view.
 */
package com.milaren.app.presentation.radar.fragments.map.mvp

import android.location.Location
import com.app.basemodule.extensions.mainThread
import com.milaren.app.MilaRenApplication
import com.milaren.app.domain.entity.UsersLocationEntity
import com.milaren.app.presentation.base.mvp.BaseNetworkPresenter
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class RadarPresenter(private val view: RadarScreen.View) : BaseNetworkPresenter(view), RadarScreen.Presenter {

    /**
     * Null until the first updateLocation call, and that null is what lets the first fix, and only
     * that one, be shown on the map.
     */
    private var currentLocation: Location? = null
    /**
     * Entries may be null and are matched by tag, which must be a Long or null, or the casts in
     * the lookups throw.
     */
    private var markers = mutableListOf<Marker?>()
    private var locationListDisposable: Disposable? = null
    private var locationChangesDisposable: Disposable? = null

    override fun getView(): RadarScreen.View = view

    override fun getUsersLocations() {
        MilaRenApplication.instance.socketService?.getLocationList()?.let {
            manageDisposable {
                it.subscribeOn(Schedulers.io())
                    .subscribe({

                    }, { throwable -> onError(throwable) })
            }
        }
    }

    override fun onResume() {
        observeOnLocationList()
        observeOnLocationChanges()
    }

    private fun observeOnLocationList() {
        MilaRenApplication.instance.socketService?.observeLocationsListChanges()?.let {
            // Disposing the previous subscription first keeps repeated onResume calls from
            // stacking a second listener on the same stream.
            locationListDisposable?.dispose()
            manageDisposable {
                it
                    .subscribeOn(Schedulers.io())
                    .mainThread()
                    .subscribe({ list ->
                        view.showCounter(list.size)
                        this.handleLocationsResponse(list)
                    }, { throwable -> throwable.printStackTrace() })
                    .also { locationListDisposable = it }
            }
        }
    }

    private fun observeOnLocationChanges() {
        MilaRenApplication.instance.socketService?.observeLocationChanges()?.let { observable ->
            locationChangesDisposable?.dispose()
            manageDisposable {
                observable
                    .subscribeOn(Schedulers.io())
                    .mainThread()
                    .subscribe({ locationEntity ->
                        onCoordinatesChanged(locationEntity)
                    }, { throwable -> throwable.printStackTrace() })
                    .also { locationChangesDisposable = it }
            }
        }
    }

    fun onCoordinatesChanged(locationEntity: UsersLocationEntity?) {
        // A null entity or a null location removes the marker. For example, id 7 with no location
        // drops the marker tagged 7 and refreshes the counter, and a null entity passes a null id.
        if (locationEntity?.location == null) {
            removeMarker(locationEntity?.id)
        } else {
            updateMarker(locationEntity)
        }
    }

    private fun updateMarker(locationEntity: UsersLocationEntity) {
        val marker = markers
            .firstOrNull { (it?.tag as Long?) == locationEntity.id }

        // An id with no tracked marker is drawn by the view from a one-item list instead of being
        // moved.
        if(marker == null){
            view.showUsersLocations(listOf(locationEntity))
            view.showCounter(markers.size)
        }else {
            marker.position = LatLng(
                locationEntity.location?.latitude ?: 0.0,
                locationEntity.location?.longitude ?: 0.0
            )
        }
    }

    private fun removeMarker(id: Long?) {
        val marker = markers
            .firstOrNull { (it?.tag as Long?) == id }
        marker?.remove()
        markers.remove(marker)
        view.showCounter(markers.size)
    }

    fun handleLocationsResponse(list: List<UsersLocationEntity>) {
        // A full list replaces the map, so every tracked marker is removed and forgotten before
        // the view draws the new list.
        for (marker in markers) {
            marker?.remove()
        }
        markers.clear()

        view.showUsersLocations(list)
    }

    override fun addMarker(marker: Marker?) {
        markers.add(marker)
    }

    override fun updateLocation(location: Location) {
        if (currentLocation == null) view.showMyLocationOnMap(location)
        currentLocation = location
    }

    override fun getCurrentLocation(): Location? = currentLocation
}
