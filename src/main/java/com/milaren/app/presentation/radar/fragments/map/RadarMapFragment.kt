/*
 * Shows other users as avatar markers on a Google map, with a count, and forwards map and location
 * events to a presenter that drives the screen through the RadarScreen.View callbacks. The map
 * arrives asynchronously in onMapReady, so googleMap stays null until then and every draw call on
 * it is skipped before that. Location updates come from a LocationUpdatesHelper bound to the view
 * lifecycle and go to the presenter. Each user marker carries the user id as its tag, so tapping
 * it opens that profile through the host activity's HomeNavController.
 */
package com.milaren.app.presentation.radar.fragments.map

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.app.basemodule.extensions.onClick
import com.milaren.app.R
import com.milaren.app.domain.entity.UsersLocationEntity
import com.milaren.app.domain.entity.search.PlaceTagEntity
import com.milaren.app.presentation.base.BaseCoreFragment
import com.milaren.app.presentation.home.HomeNavController
import com.milaren.app.presentation.home.fragments.home.HomeFragment
import com.milaren.app.presentation.home.fragments.home.epoxy.searchfavplacebytag.SearchByTagController
import com.milaren.app.presentation.radar.fragments.map.mvp.RadarPresenter
import com.milaren.app.presentation.radar.fragments.map.mvp.RadarScreen
import com.milaren.app.utils.MarkerHelper
import com.milaren.app.utils.PLACE_TAGS_REQUEST_CODE
import com.milaren.app.utils.extensions.setIcon
import com.milaren.app.utils.extensions.location.LocationUpdatesHelper
import com.milaren.app.utils.permissions.PermissionsHelper
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.tbruyelle.rxpermissions2.Permission

/**
 * Map screen showing the locations of other users.
 */
class RadarMapFragment : BaseCoreFragment(), OnMapReadyCallback,
    GoogleMap.OnMarkerClickListener, RadarScreen.View {
    override val layoutRes = R.layout.fragment_map_radar

    private val permissionHelper by lazy { PermissionsHelper(this@RadarMapFragment) }
    private val tagsController = SearchByTagController()
    private val presenter: RadarScreen.Presenter by lazy { RadarPresenter(this@RadarMapFragment) }
    private var googleMap: GoogleMap? = null
    private lateinit var locationUpdatesHelper: LocationUpdatesHelper


    /**
     * Runs setup before onAttach, because setup needs the inflated view and viewLifecycleOwner,
     * which exist only from this callback on.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUi()
        presenter.onAttach()
    }

    override fun onResume() {
        super.onResume()
        sendScreenAnalytics("Users_on_map", "Home")
        // Asks for other users' locations again each time the screen returns to the foreground.
        presenter.getUsersLocations()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == PLACE_TAGS_REQUEST_CODE) {
            // Array items that are not PlaceTagEntity are dropped; if the extra is missing, the
            // tag list is left unchanged.
            val list = data?.getParcelableArrayExtra("selected.tags")?.mapNotNull { it as? PlaceTagEntity }
            if (list != null) tagsController.setItems(list)
        }
    }


    /**
     * Adds the user's own marker and moves the camera to it.
     */
    override fun showMyLocationOnMap(location: Location) {
        // Before the map is ready this adds nothing, and the camera move below is skipped as well.
        googleMap?.addMarker(
            MarkerOptions()
                .flat(true)
                .icon(BitmapDescriptorFactory.fromBitmap(MarkerHelper.getLocationMarkerBitmap(activity)))
                .position(LatLng(location.latitude, location.longitude))
        )
        animateMapTo(location)
    }

    override fun showCounter(usersCount: Int) {
        // The plural form is picked from usersCount, and the same number fills the format
        // argument, so 1 and 5 can read differently.
        view?.findViewById<AppCompatTextView>(R.id.tvUsersCount)!!.text =
            resources.getQuantityString(R.plurals.users_shown, usersCount, usersCount)
    }

    override fun onMapReady(googleMap: GoogleMap) {
        this@RadarMapFragment.googleMap = googleMap
        val mapStyle = MapStyleOptions.loadRawResourceStyle(requireContext(), R.raw.map_style)
        googleMap.apply {
            setMapStyle(mapStyle)
            uiSettings.isMapToolbarEnabled = false
            uiSettings.isCompassEnabled = false
            setOnMarkerClickListener(this@RadarMapFragment)
        }
        // Starts at HomeFragment's default point at zoom 11, the same zoom animateMapTo uses, so
        // moving to a location keeps the scale.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(HomeFragment.DEFAULT_LATITUDE, HomeFragment.DEFAULT_LONGITUDE), 11F))
    }

    private fun setupUi() {
        setupMap()
        initLocationHelper()
        setupClickListener()
    }

    private fun setupClickListener() {
        view?.findViewById<View>(R.id.fabMyLocation)!!.onClick {
            // If the presenter has no current location yet, the tap does nothing.
            presenter.getCurrentLocation()?.let { animateMapTo(it) }
        }
        view?.findViewById<View>(R.id.fabMainMap)!!.onClick { controller?.showHomeFragment() }
        view?.findViewById<View>(R.id.imgShield)!!.onClick { controller?.showRequestLocationScreen() }
    }

    private fun animateMapTo(location: Location) {
        googleMap?.animateCamera(
            CameraUpdateFactory.newLatLngZoom(
                LatLng(location.latitude, location.longitude), 11F
            )
        )
    }

    /**
     * Non-null only when the hosting activity implements HomeNavController; otherwise the
     * navigation taps and marker clicks do nothing.
     */
    val controller: HomeNavController?
        get() = activity as? HomeNavController

    private fun initLocationHelper() {
        val host = object : LocationUpdatesHelper.LocationHost {
            override fun requestLocationPermission() {
                permissionHelper.requestLocationPermission {
                    handlePermissionAnswer(it)
                }
            }

            // Read on each access, so the helper always sees the current grant state rather than a
            // cached value.
            override val locationPermission get() = permissionHelper.isLocationPermissionGranted()

            override fun appContext() = requireContext()
        }
        locationUpdatesHelper = LocationUpdatesHelper(host)
        // Lets the helper follow this fragment's view lifecycle.
        viewLifecycleOwner.lifecycle.addObserver(locationUpdatesHelper)
        observeOnLocationUpdates()
    }

    private fun observeOnLocationUpdates() {
        // Delivered only while the view is alive; null locations are ignored.
        locationUpdatesHelper.location.observe(viewLifecycleOwner) {
            it?.run { presenter.updateLocation(this) }
        }
    }

    internal fun handlePermissionAnswer(permission: Permission) {
        // Only a granted fine-location permission starts location requests; a denial or any other
        // permission changes nothing.
        if (permission.name == Manifest.permission.ACCESS_FINE_LOCATION && permission.granted)
            locationUpdatesHelper.createLocationRequest()
    }

    private fun setupMap() {
        // The cast throws if the layout has no mapFragment or it is not a SupportMapFragment.
        with(childFragmentManager.findFragmentById(R.id.mapFragment) as SupportMapFragment) {
            getMapAsync(this@RadarMapFragment)
        }
    }

    private fun getMarker(): View {
        // Inflated without a parent, so its layout params are set by hand; each call gives a fresh
        // view, because every marker renders its own bitmap.
        val marker = LayoutInflater
            .from(context)
            .inflate(R.layout.view_custom_story_marker_without_indicator, null)
        marker.layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
        return marker
    }

    override fun showUsersLocations(list: List<UsersLocationEntity>) {
        // The marker view is inflated before the location checks, even for entries that are then
        // skipped.
        list.forEach { userLocation ->
            val marker = getMarker()
            // Entries with no location, or with a null coordinate, are skipped without a marker.
            val latitude = userLocation.location?.latitude ?: return@forEach
            val longitude = userLocation.location?.longitude ?: return@forEach
            // The anchor 0.1, 1 puts the icon's bottom edge, near its left side, on the user's
            // coordinate. If the map is not ready, markerUser is null and the presenter still
            // receives that null.
            val markerUser = googleMap?.addMarker(
                MarkerOptions()
                    .position(LatLng(latitude, longitude))
                    .anchor(0.1F, 1F)
            )
            setUsersMarkerIcon(marker, userLocation.name, userLocation.avatar, markerUser)
            // onMarkerClick reads this id back to choose the profile to open.
            markerUser?.tag = userLocation.id
            presenter.addMarker(markerUser)
        }
    }

    override fun onMarkerClick(marker: Marker): Boolean {
        (marker.tag as? Long)?.let {
            controller?.showProfileScreen(it)
            return true
        }
        return false
    }

    private fun setUsersMarkerIcon(
        layout: View,
        name: String?,
        avatar: String?,
        markerUser: Marker?
    ) {
        // Shows a placeholder icon until the avatar bitmap is built; the callback below then
        // replaces it.
        markerUser?.setIcon(R.drawable.ic_custom_marker)
        MarkerHelper.createBitmapFromView(
            activity,
            layout,
            avatar,
            name,
            false,
            {
                markerUser?.setIcon(
                    BitmapDescriptorFactory.fromBitmap(it)
                )
            }
        )
    }

    companion object {
        const val TAG = "RadarMapFragment"
        fun instance() = RadarMapFragment()
    }
}
