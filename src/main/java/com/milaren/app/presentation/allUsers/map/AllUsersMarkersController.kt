package com.milaren.app.presentation.allUsers.map

import android.location.Location
import androidx.fragment.app.FragmentActivity
import com.milaren.app.domain.entity.usersStory.StoryOfUserEntity
import com.milaren.app.domain.entity.usersStory.getDifferentUsersCount
import com.milaren.app.domain.entity.usersStory.getPlaceEntity
import com.milaren.app.utils.MarkerHelper
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.ClusterManager
import java.util.Collections

/**
 * Holds the story map and passes it to a ClusterManager. setMap must run first, because every
 * other call does nothing while clusterManager is null.
 */
class AllUsersMarkersController(private val activity: FragmentActivity) {

    private var stories = HashMap<Long, ArrayList<StoryOfUserEntity>>()
    private var googleMap: GoogleMap? = null
    private var myCurrentLocationMarker: Marker? = null

    /**
     * Collects every place shown and is never reset, so the bounds only grow across calls.
     */
    val builder = LatLngBounds.Builder()

    var clusterManager: ClusterManager<ClusterStoryItem>? = null

    fun getMap() = googleMap

    fun setMap(map: GoogleMap) {
        this.googleMap = map
        clusterManager = ClusterManager(activity, map)
        // Camera idle and marker clicks go to the cluster manager, which re-clusters and routes
        // clicks to its item and cluster listeners.
        map.setOnCameraIdleListener(clusterManager)
        map.setOnMarkerClickListener(clusterManager)

        clusterManager?.let { manager ->
            val iconRendered = IconRendered(activity, map, manager)

            manager.renderer = iconRendered
            manager.setOnClusterClickListener(iconRendered)
        }
    }

    /**
     * Handle marker click; the listener receives the tag of the clicked item
     */
    fun setOnMarkerClickListener(listener: (Any?) -> Unit) {
        this.clusterManager?.setOnClusterItemClickListener {
            listener.invoke(it.tag)
            // Returning true marks the click as handled.
            true
        }
    }

    /**
     * get all of stories.
     * @param startFromId which item you want to be first
     */
    fun getStories(startFromId: Long?): ArrayList<StoryOfUserEntity> {
        // Order follows HashMap iteration, which is unsorted, and the rotation below is relative
        // to it.
        val storyEntities = ArrayList<StoryOfUserEntity>(stories.values.flatten())

        var startItem: StoryOfUserEntity? = null
        for (item in storyEntities) {
            // A null startFromId matches the first item whose story is null.
            if (item.story?.id == startFromId) {
                startItem = item
                break
            }
        }

        // inv() + 1 equals negation. An item at index 3 gives -3, and rotate moves it to index 0
        // while the rest keep their cyclic order. With no match the list is returned unrotated.
        startItem?.let {
            // calculate how much you need to rotate the list
            val rotateRange = storyEntities.indexOf(it).inv() + 1

            // rotate list
            Collections.rotate(storyEntities, rotateRange)
        }
        return storyEntities
    }

    fun showStoriesOnMap(stories: HashMap<Long, ArrayList<StoryOfUserEntity>>) {
        this.stories = stories

        // drop items of the previous display before adding the current places
        clusterManager?.clearItems()

        // A place with more than one distinct user gets one item tagged with its whole list.
        // Otherwise only the first story is used.
        stories.forEach { storyList ->

            // if stories of this place has many different user, so show with sstories marker, else(only has one user) show one story marker
            if (storyList.value.getDifferentUsersCount() > 1) {

                // choose unique place entity
                val placeEntity = storyList.value.getPlaceEntity() ?: return@forEach

                val lat = placeEntity.latitude.toDouble()
                val lon = placeEntity.longitude.toDouble()

                builder.include(LatLng(lat, lon))

                clusterManager?.addItem(
                    ClusterStoryItem(
                        LatLng(lat, lon),
                        storyList.value
                    )
                ) ?: return@forEach
            } else {
                // first() throws if a list reaches this branch empty.
                val data = storyList.value.first()

                // choose unique place entity
                val placeEntity = storyList.value.getPlaceEntity() ?: return@forEach

                val lat = placeEntity.latitude.toDouble()
                val lon = placeEntity.longitude.toDouble()

                builder.include(LatLng(lat, lon))

                // instance of ClusterPlaceItem
                val item = ClusterStoryItem(
                    LatLng(lat, lon),
                    data
                )

                // remove last cluster item per place
                clusterManager?.removeItem(item)

                // add new cluster item per place
                clusterManager?.addItem(item)
            }
        }

        // recluster
        clusterManager?.cluster()
    }

    /**
     * animate camera to user location
     */
    fun animateCameraToMyLocation(location: Location) {
        val latLng = LatLng(location.latitude, location.longitude)
        // If googleMap is null, no marker is created and creation is tried again on the next call.
        if (myCurrentLocationMarker == null) {
            createLocationMarker(location)
        } else {
            myCurrentLocationMarker?.position = latLng
        }

        val cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, 11f)

        // certain zoom level specifically as per your use
        googleMap?.animateCamera(cameraUpdate)
    }

    /**
     * create marker of user location
     */
    private fun createLocationMarker(location: Location) {
        myCurrentLocationMarker = googleMap?.addMarker(
            MarkerOptions()
                .flat(true)
                .icon(BitmapDescriptorFactory.fromBitmap(MarkerHelper.getLocationMarkerBitmap(activity)))
                .position(LatLng(location.latitude, location.longitude))
        )
    }

    /**
     * Empty ids change nothing. Matching stories are marked seen in place and the whole map is
     * shown again. A story with a null id matches only when ids holds -1.
     */
    fun setMarkedStories(ids: LongArray) {
        if (ids.size > 0) {
            val allStories = stories.values.flatten()
            val current = allStories.filter {
                ids.contains(it.story?.id ?: -1L)
            }

            current.map {
                it.story?.seen = true
            }
            showStoriesOnMap(stories)
        }
    }
}
