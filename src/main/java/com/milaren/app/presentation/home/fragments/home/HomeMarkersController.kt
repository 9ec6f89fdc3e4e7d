/*
 * Places story markers and a current-location marker on a GoogleMap. The map must be set through
 * setMap or googleMap first; until then addMarker is never reached, and every marker is null.
 * showStoriesOnMap fades out the previous story markers, then adds one marker per story group. A
 * group gets a cluster icon when it has more than one distinct user, or a labeled avatar icon
 * otherwise, each drawn from an inflated layout by MarkerHelper. Every story position is fed into
 * the shared bounds builder.
 */
package com.milaren.app.presentation.home.fragments.home

import android.animation.ObjectAnimator
import android.location.Location
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.animation.doOnEnd
import androidx.fragment.app.FragmentActivity
import com.milaren.app.R
import com.milaren.app.domain.entity.usersStory.StoryOfUserEntity
import com.milaren.app.domain.entity.usersStory.getDifferentUsersCount
import com.milaren.app.domain.entity.usersStory.getPlaceEntity
import com.milaren.app.domain.entity.usersStory.isAllSeen
import com.milaren.app.utils.MarkerHelper
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions

class HomeMarkersController(private val activity: FragmentActivity?) {
    private var myCurrentLocationMarker: Marker? = null
    /**
     * Holds the markers from the latest showStoriesOnMap call. Entries are null when no map was
     * set.
     */
    private val storyMarkers = arrayListOf<Marker?>()
    /**
     * Collects every story position included so far. Nothing here clears it, so it spans all
     * calls.
     */
    val builder = LatLngBounds.Builder()


    var googleMap: GoogleMap? = null

    fun showStoriesOnMap(stories: HashMap<Long, ArrayList<StoryOfUserEntity>>) {
        //clear old markers
        storyMarkers.forEach { marker -> startFadeAnimation(marker, MAX_ALPHA,MIN_ALPHA, 500).doOnEnd { marker?.remove() } }
        storyMarkers.clear()

        //add new markers
        stories.values.forEach { userStories ->
            if (userStories.getDifferentUsersCount() > 1) {
                val count = userStories.getDifferentUsersCount()
                // Groups with no place entity are skipped, and the loop moves on to the next
                // group.
                val placeEntity = userStories.getPlaceEntity() ?: return@forEach
                val lat = placeEntity.latitude
                val lng = placeEntity.longitude
                builder.include(LatLng(lat, lng))
                val marker = googleMap?.addMarker(MarkerOptions()
                    .position(LatLng(lat, lng))
                    .anchor(MARKER_ANCHOR_X,MARKER_ANCHOR_Y))
                // New markers fade in from alpha 0 to 1 over 200 ms.
                startFadeAnimation(marker, MIN_ALPHA,MAX_ALPHA, 200)
                setClusterStoryMarkerIcon(getMarker(true),count, userStories.isAllSeen(),marker)
                // A cluster marker's tag is the whole story list, while a single marker's tag is
                // its first story, so code reading tags must handle both types.
                marker?.tag = userStories
                storyMarkers.add(marker)
            }else {
                // The group must be non-empty here, because first() throws on an empty list.
                val firstStoryOfUserEntity = userStories.first()
                val placeEntity = userStories.getPlaceEntity() ?: return@forEach
                val lat = placeEntity.latitude
                val lng = placeEntity.longitude
                builder.include(LatLng(lat, lng))
                val marker = googleMap?.addMarker(MarkerOptions()
                    .position(LatLng(lat, lng))
                    .anchor(MARKER_LABELED_ANCHOR_X,MARKER_ANCHOR_Y))
                startFadeAnimation(marker, MIN_ALPHA,MAX_ALPHA, 200)
                setSingleStoryMarkerIcon(
                    getMarker(false, firstStoryOfUserEntity.story?.seen),
                    firstStoryOfUserEntity.user?.avatarUrl,
                    firstStoryOfUserEntity.user?.username,
                    firstStoryOfUserEntity.story?.seen,
                    marker)
                marker?.tag = userStories.first()
                storyMarkers.add(marker)
            }
        }
    }

    private fun startFadeAnimation(
        marker: Marker?,
        fromAlpha: Float,
        toAlpha: Float,
        duration: Long
    ): ObjectAnimator {
        // Animates the marker's alpha property. The animator is returned so callers can attach
        // doOnEnd.
        return ObjectAnimator.ofFloat(marker, PROPERTY_NAME_ALPHA, fromAlpha, toAlpha)
            .setDuration(duration).apply { start() }
    }

    private fun setSingleStoryMarkerIcon(
        marker: View,
        avatar: String?,
        name: String?,
        seen: Boolean?,
        markerStories: Marker?
    ) {
        // The placeholder icon is shown until MarkerHelper's callback supplies the rendered
        // bitmap.
        if (activity != null) {
            markerStories?.setIcon(
                MarkerHelper.bitmapDescriptorFromVector(activity,R.drawable.marker_placeholder))
        }
        MarkerHelper.createBitmapFromView(activity, marker, avatar, name, seen) { bitmap ->
            markerStories?.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap))
        }
    }

    private fun setClusterStoryMarkerIcon(clusterMarker: View, storiesCount: Int,seen: Boolean?,markerStories: Marker?) {
        markerStories?.setIcon(
            BitmapDescriptorFactory.fromBitmap(MarkerHelper.createClusterDrawableFromView(activity, clusterMarker,storiesCount,seen)))
    }

    /**
     * A cluster always uses the cluster layout. Otherwise, seen == true selects the layout without
     * an indicator, while null or false selects the one with it.
     */
    private fun getMarker(isCluster: Boolean, seen: Boolean? = null): View {
        val view = LayoutInflater.from(activity).inflate(
            when {
                isCluster -> R.layout.view_custome_cluster_marker
                seen == true -> R.layout.view_custom_story_marker_without_indicator
                else -> R.layout.view_custom_story_marker
            }, null)
        // The view is inflated without a parent, so it gets wrap-content params here for
        // measuring.
        view.layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT)
        return view
    }

    fun animateCameraToMyLocation(location: Location) {
        val latLng = LatLng(location.latitude, location.longitude)
        // The first call creates the marker, and later calls only move it.
        if (myCurrentLocationMarker == null) {
            createLocationMarker(location)
        } else {
            myCurrentLocationMarker?.position = latLng
        }
        val cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, 11f)
        googleMap?.animateCamera(cameraUpdate)
    }

    /**
     * If no map is set, the marker stays null, and the next call tries to create it again.
     */
    private fun createLocationMarker(location: Location) {
        myCurrentLocationMarker = googleMap?.addMarker(
            MarkerOptions().flat(true)
                .icon(BitmapDescriptorFactory.fromBitmap(MarkerHelper.getLocationMarkerBitmap(activity)))
                .position(LatLng(location.latitude, location.longitude)))
    }

    fun setMap(googleMap: GoogleMap) {
        this.googleMap = googleMap
    }

    companion object {
        private const val PROPERTY_NAME_ALPHA = "alpha"
        private const val MAX_ALPHA = 1f
        private const val MIN_ALPHA = 0f
        const val MARKER_ANCHOR_X = 0.5f
        const val MARKER_LABELED_ANCHOR_X = 0.1f
        const val MARKER_ANCHOR_Y = 1f
    }
}
