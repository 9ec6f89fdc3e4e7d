/*
 * Places one marker per city place on a Google map, plus a current-location marker, and later
 * builds the ordered list of story dots from the same places. setMap has to run first, because
 * every marker and camera call goes through the nullable googleMap and does nothing while it is
 * null. showStoriesOnMap stores the places and tags each marker with its place; removeMarkers
 * reads that tag back and getDots reads the stored places.
 */
package com.milaren.app.presentation.usersProfile.fragments.dots

import android.location.Location
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.milaren.app.R
import com.milaren.app.data.network.model.responses.profile.mappers.PlacesByCityMapper
import com.milaren.app.domain.entity.placeinfo.CoordinatesEntity
import com.milaren.app.domain.entity.placeinfo.PlacesByCityEntity
import com.milaren.app.domain.entity.profile.ProfileEntity
import com.milaren.app.domain.entity.usersStory.StoryOfUserEntity
import com.milaren.app.utils.DateHelper
import com.milaren.app.utils.MarkerHelper
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import java.util.Collections

class DotsMapMarkersController(
    private val activity: FragmentActivity
) {

    var googleMap: GoogleMap? = null

    /**
     * Markers created by showStoriesOnMap, each tagged with its PlacesByCityEntity; removeMarkers
     * walks this list.
     */
    private val markers = arrayListOf<Marker>()

    private var places: List<PlacesByCityEntity>? = null

    /**
     * Moves the camera to zoom level 11 over the point, and does nothing if the coordinates or
     * either component is null.
     */
    private fun animateMap(coordinates: CoordinatesEntity?) {
        if (coordinates != null) {
            val latitude = coordinates.latitude
            val longitude = coordinates.longitude

            if (latitude != null && longitude != null) {
                val cameraUpdate = CameraUpdateFactory.newLatLngZoom(
                    LatLng(
                        latitude,
                        longitude
                    ), 11F
                )
                googleMap?.animateCamera(cameraUpdate)
            }
        }
    }

    /**
     * The view is inflated with no parent, so wrap-content layout params are set explicitly to
     * give it a size before MarkerHelper turns it into the marker bitmap.
     */
    private fun getMarkerView(): View {
        val markerView =
            LayoutInflater.from(activity).inflate(R.layout.view_dot_marker, null)
        markerView.layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )

        return markerView
    }

    fun setMap(googleMap: GoogleMap) {
        this.googleMap = googleMap
    }

    private var myCurrentLocationMarker: Marker? = null

    /**
     * Reuses the position of the marker from showMyLocation, so this does nothing until that has
     * run with a map set.
     */
    fun animateToMyLocation() {
        val coordinates = myCurrentLocationMarker?.position
        if (coordinates != null) {
            val cameraUpdate =
                CameraUpdateFactory.newLatLngZoom(
                    LatLng(
                        coordinates.latitude,
                        coordinates.longitude
                    ),
                    11F
                )
            googleMap?.animateCamera(cameraUpdate)
        }
    }

    /**
     * Each call adds a new flat marker and keeps only the latest reference for
     * animateToMyLocation.
     */
    fun showMyLocation(location: Location) {
        myCurrentLocationMarker = googleMap?.addMarker(
            MarkerOptions()
                .flat(true)
                .icon(BitmapDescriptorFactory.fromBitmap(MarkerHelper.getLocationMarkerBitmap(activity)))
                .position(
                    LatLng(
                        location.latitude,
                        location.longitude
                    )
                )
        )
    }

    /**
     * A place with no coordinates, or with a null latitude or longitude, gets no marker but stays
     * in the stored list that getDots uses.
     */
    fun showStoriesOnMap(places: List<PlacesByCityEntity>?) {
        this.places = places
        places?.forEach {
            val markerCoordinates = it.coordinates
            if (markerCoordinates != null) {
                val latitude = markerCoordinates.latitude
                val longitude = markerCoordinates.longitude

                if (latitude != null && longitude != null) {
                    // Anchor (0.1, 1) pins the point near the bottom-left of the icon rather than
                    // its bottom centre.
                    val marker = googleMap?.addMarker(
                        MarkerOptions().position(
                            LatLng(
                                latitude.toDouble(),
                                longitude.toDouble()
                            )
                        ).anchor(
                            0.1F, 1F
                        )
                    )

                    // The icon text comes from the place's last post via DateHelper; with no last
                    // post, null is passed.
                    marker?.setIcon(
                        BitmapDescriptorFactory.fromBitmap(
                            MarkerHelper.createFavouritePlaceDrawableFromView(
                                activity,
                                it.lastPost?.let { it1 ->
                                    with(DateHelper) { it1.getPostStoriesText(activity.resources) }
                                }, null, getMarkerView()
                            )
                        )
                    )

                    marker?.tag = it
                    if (marker != null) markers.add(marker)
                }
            }
        }

        // Centres on the first place even if it got no marker; if its coordinates are missing, the
        // camera stays put.
        animateMap(places?.firstOrNull()?.coordinates)
    }

    /**
     * Drops deleted stories from each place's post list and takes the marker off the map once that
     * list is empty; a null post list leaves the marker. The places are the same objects stored in
     * places, so getDots later works on the trimmed lists.
     */
    fun removeMarkers(deletedStoriesId: List<Long>) {
        markers.forEach { marker ->
            val place = marker.tag as PlacesByCityEntity
            val posts = place.posts
            posts?.removeAll { deletedStoriesId.contains(it.id) }

            if (posts?.isEmpty() == true) {
                marker.remove()
            }
        }
    }

    /**
     * Each place is mapped together with the profile into a list of dots, and the lists are joined
     * in place order; with no stored places, the result is empty.
     */
    fun getDots(
        startFromId: Long?,
        profile: ProfileEntity?
    ): ArrayList<StoryOfUserEntity> {
        val dotEntities = ArrayList(places?.map {
            PlacesByCityMapper.map(
                Pair(it, profile)
            )
        }?.flatten() ?: arrayListOf())

        val firstStoryDot =
            dotEntities.find { it.story?.place?.id == startFromId }

        // Put the dot of the requested place first, keeping the order of the rest
        if (firstStoryDot != null) {
            // Rotating left by the found index puts the match first and wraps the earlier dots to
            // the end: [a, b, c, d] with the match at index 2 becomes [c, d, a, b]. If nothing
            // matches, the order stays unchanged.
            val startIndex = dotEntities.indexOf(firstStoryDot)
            Collections.rotate(dotEntities, -startIndex)
        }
        return dotEntities
    }
}
