/*
 * Shows users' stories as markers on a Google map and opens a story viewer when a single marker or
 * a cluster is tapped. On view creation it requests the map asynchronously, creates a location
 * helper tied to the view lifecycle, wires the buttons, then attaches the presenter. Location
 * values flow from the helper's LiveData into the presenter, while the view callbacks showStories
 * and showMyLocationOnMap hand their data to the markers controller, which holds the GoogleMap
 * once onMapReady delivers it. Results from the story viewer come back through onActivityResult
 * and update which stories the controller marks.
 */
package com.milaren.app.presentation.allUsers

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.app.basemodule.extensions.convertDpToPx
import com.app.basemodule.extensions.onClick
import com.milaren.app.R
import com.milaren.app.domain.entity.usersStory.StoryOfUserEntity
import com.milaren.app.presentation.allUsers.map.AllUsersMarkersController
import com.milaren.app.presentation.allUsers.mvp.AllUsersPresenter
import com.milaren.app.presentation.allUsers.mvp.AllUsersScreen
import com.milaren.app.presentation.base.BaseCoreFragment
import com.milaren.app.utils.STORY_VIEWER_REQUEST_CODE
import com.milaren.app.utils.extensions.location.LocationUpdatesHelper
import com.milaren.app.utils.permissions.PermissionsHelper
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.tbruyelle.rxpermissions2.Permission
import kotlinx.android.synthetic.main.fragment_all_users.*

class AllUsersMapFragment : BaseCoreFragment(),
    AllUsersScreen.View,
    OnMapReadyCallback {

    companion object {
        fun instance(): AllUsersMapFragment {
            return AllUsersMapFragment()
        }
    }

    override val layoutRes = R.layout.fragment_all_users
    private val permissionHelper by lazy { PermissionsHelper(this) }
    private val presenter: AllUsersScreen.Presenter by lazy { AllUsersPresenter(this) }
    // Built on first use with requireActivity(), so the first access must happen while the
    // fragment is attached.
    private val markersController by lazy { AllUsersMarkersController(requireActivity()) }

    // Assigned only in initLocationHelper; handlePermissionAnswer running before onViewCreated
    // would throw UninitializedPropertyAccessException.
    private lateinit var locationUpdatesHelper: LocationUpdatesHelper

    // Null when the host activity does not implement AllUsersNavController, in which case marker
    // taps open nothing.
    private val controller: AllUsersNavController?
        get() = activity as? AllUsersNavController

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        setupClickListener()
        presenter.onAttach()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // An absent intent or extra falls back to an empty list, so the controller then receives
        // an empty array of marked ids.
        if (resultCode == Activity.RESULT_OK && requestCode == STORY_VIEWER_REQUEST_CODE) {
            val markedStories = data?.getLongArrayExtra("marked.stories.id")
                ?.toList()
                ?: listOf<Long>()
            markersController.setMarkedStories(markedStories.toLongArray())
        }
    }

    private fun initViews() {
        setupMap()
        initLocationHelper()
    }

    override fun onMapReady(googleMap: GoogleMap) {
        googleMap.setMapStyle(
            MapStyleOptions.loadRawResourceStyle(
                requireContext(),
                R.raw.map_style
            )
        )
        googleMap.uiSettings.isMapToolbarEnabled = false
        googleMap.uiSettings.isCompassEnabled = false
        // The controller can only draw markers after this hand-over; marker clicks pass the
        // marker's tag on to onMarkerClicked.
        markersController.setMap(googleMap)
        markersController.setOnMarkerClickListener { onMarkerClicked(it) }
    }

    private fun showClusterStoriesView(stories: ArrayList<StoryOfUserEntity>) {
        controller?.showStoriesViewerScreen(this, stories)
    }

    override fun showStories(stories: HashMap<Long, ArrayList<StoryOfUserEntity>>) {
        markersController.showStoriesOnMap(stories)
    }

    private fun animateMap(builder: LatLngBounds.Builder) {
        try {
            val bounds = builder.build()
            context?.let {
                val cu = CameraUpdateFactory.newLatLngBounds(bounds, it.convertDpToPx(128f))
                markersController.getMap()?.animateCamera(cu)
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    override fun showMyLocationOnMap(location: Location) {
        markersController.animateCameraToMyLocation(location)
    }

    private fun initLocationHelper() {
        // Adapts the fragment to the helper by supplying context and a permission check, and
        // routes the permission request's answer to handlePermissionAnswer.
        val host = object : LocationUpdatesHelper.LocationHost {
            override fun appContext(): Context {
                return requireContext()
            }

            override val locationPermission: Boolean
                get() = permissionHelper.isLocationPermissionGranted()

            override fun requestLocationPermission() {
                permissionHelper.requestLocationPermission { handlePermissionAnswer(it) }
            }
        }
        locationUpdatesHelper = LocationUpdatesHelper(host)
        // Registering as an observer lets the helper follow this fragment's view lifecycle.
        viewLifecycleOwner.lifecycle.addObserver(locationUpdatesHelper)
        observeOnLocationUpdates()
    }

    private fun observeOnLocationUpdates() {
        locationUpdatesHelper.location.observe(viewLifecycleOwner, Observer {
            // Null emissions are skipped, so the presenter only ever receives real locations.
            it?.let { location -> presenter.updateLocation(location) }
        })
    }

    fun handlePermissionAnswer(permission: Permission) {
        // Only a granted fine-location answer starts location requests; a denial or any other
        // permission name does nothing.
        if (permission.name == Manifest.permission.ACCESS_FINE_LOCATION &&
            permission.granted
        ) {
            locationUpdatesHelper.createLocationRequest()
        }
    }

    private fun setupMap() {
        (childFragmentManager.findFragmentById(R.id.mapFragment) as SupportMapFragment).getMapAsync(
            this
        )
    }

    private fun setupClickListener() {
        imgBack.onClick {
            activity?.onBackPressed()
        }

        fabMyLocation.onClick {
            // Does nothing until the presenter has stored a location.
            presenter.currentLocation?.let { animateMapTo(it) }
        }
    }

    private fun onMarkerClicked(tag: Any?) {
        // A single marker carries one story; the viewer then gets the list the controller returns
        // for that story's id, which may be null.
        if (tag is StoryOfUserEntity) {
            controller?.showStoriesViewerScreen(
                this,
                markersController.getStories(tag.story?.id)
            )
        } else if (tag is ArrayList<*>) {
            // A list tag stands for a cluster; non-story elements are dropped before the list is
            // copied into a new ArrayList.
            showClusterStoriesView(ArrayList(tag.filterIsInstance<StoryOfUserEntity>()))
        }
    }

    private fun animateMapTo(location: Location) {
        markersController.animateCameraToMyLocation(location)
    }
}
