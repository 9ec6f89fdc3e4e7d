/*
 * Shows one user's places as story markers on a Google map, with the user's avatar, name and
 * celebrity badge above it. The fragment is the view of a presenter: after the views, the map
 * request and the location helper are set up, presenter.onAttach starts it, and the presenter
 * calls back through the show methods. Map drawing is handed to a markers controller, which
 * receives the map in onMapReady and the places and own location from the presenter. Location
 * fixes flow from a lifecycle-bound helper into the presenter, and tapping a place marker opens
 * the stories viewer, whose result can remove markers again.
 */
package com.milaren.app.presentation.usersProfile.fragments.dots

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import com.app.basemodule.extensions.manageVisibility
import com.app.basemodule.extensions.onClick
import com.milaren.app.R
import com.milaren.app.data.storage.providers.ProfileProvider
import com.milaren.app.domain.entity.placeinfo.PlacesByCityEntity
import com.milaren.app.presentation.base.BaseCoreFragment
import com.milaren.app.presentation.usersProfile.fragments.dots.mvp.DotsPresenter
import com.milaren.app.presentation.usersProfile.fragments.dots.mvp.DotsScreen
import com.milaren.app.presentation.usersProfile.interfaces.UserProfileNavController
import com.milaren.app.utils.STORY_VIEWER_REQUEST_CODE
import com.milaren.app.utils.extensions.location.LocationUpdatesHelper
import com.milaren.app.utils.permissions.PermissionsHelper
import com.bumptech.glide.Glide
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.gson.Gson
import com.tbruyelle.rxpermissions2.Permission

class DotsMapFragment : BaseCoreFragment(), DotsScreen.View,
    OnMapReadyCallback, GoogleMap.OnMarkerClickListener {

    override val layoutRes = R.layout.fragment_dots_on_map

    private lateinit var locationUpdatesHelper: LocationUpdatesHelper
    private val permissionHelper by lazy { PermissionsHelper(this) }
    private val profileProvider by lazy {
        ProfileProvider(requireContext(), Gson())
    }

    /**
     * Null when the host activity does not implement the navigation interface, and then marker
     * taps open nothing.
     */
    private val controller: UserProfileNavController?
        get() = activity as? UserProfileNavController

    /**
     * The presenter holds this fragment as its view and is created on first use in onViewCreated.
     */
    private val presenter: DotsScreen.Presenter by lazy {
        DotsPresenter(this)
    }

    /**
     * It receives the map in onMapReady and is asked for markers and dots by id in
     * onActivityResult and onMarkerClick.
     */
    private val markersController: DotsMapMarkersController by lazy {
        DotsMapMarkersController(requireActivity())
    }

    /**
     * Views, the map request and the location helper are set up before presenter.onAttach, so the
     * presenter's callbacks can already write into the views.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        setupClickListener()
        presenter.onAttach()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // The stories viewer's result only deletes markers on RESULT_OK. The returned story ids
                // are removed from the map, and a missing extra removes nothing.
                STORY_VIEWER_REQUEST_CODE -> markersController.removeMarkers(
                    data?.getLongArrayExtra("deleted.stories.id")?.toList() ?: emptyList()
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The analytics screen name depends on whether the id argument matches the stored own
        // profile id.
        if (isMyProfile()) {
            sendScreenAnalytics("My_dots_on_map", "Profile")
        } else {
            sendScreenAnalytics("Users_dots_on_map", "Profile")
        }
    }

    /**
     * A fragment whose arguments hold -1 counts as the own profile only if the stored id is also
     * -1.
     */
    private fun isMyProfile() = (profileProvider.usersProfileId == extractId())

    /**
     * Called by the map fragment after getMapAsync in setupMap, and only from here on does the
     * markers controller hold a map.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        markersController.setMap(googleMap)
        googleMap.setMapStyle(
            MapStyleOptions.loadRawResourceStyle(
                requireContext(),
                R.raw.map_style
            )
        )
        googleMap.uiSettings.isMapToolbarEnabled = false
        googleMap.uiSettings.isCompassEnabled = false
        googleMap.setOnMarkerClickListener(this)
    }

    /**
     * Only markers tagged with a place open the stories viewer, with the controller's dots for
     * that place id and the presenter's profile. Returning true consumes the click so the map
     * skips its default camera move and info window, while markers without a place tag keep that
     * default.
     */
    override fun onMarkerClick(marker: Marker): Boolean {
        if(marker.tag is PlacesByCityEntity) {
            val place = marker.tag as PlacesByCityEntity
            controller?.showStoriesViewerScreen(
                this@DotsMapFragment,
                markersController.getDots(place.id, presenter.getProfile())
            )
            return true
        }
        return false
    }

    override fun showMyLocationOnMap(location: Location) {
        markersController.showMyLocation(location)
    }

    override fun showUsersAvatar(avatar: String?) {
        // Glide loads the avatar cropped to a circle and shows the placeholder while it loads.
        Glide.with(this)
            .load(avatar)
            .placeholder(R.drawable.ic_user_avatar_placeholder)
            .circleCrop()
            .into(view?.findViewById<ImageView>(R.id.imgAvatar)!!)
    }

    override fun showUsersName(name: String?) {
        // Writes into the same tvCity view that initViews filled with the city argument, so the
        // name text replaces the city once the presenter supplies it.
        view?.findViewById<AppCompatTextView>(R.id.tvCity)!!.text = getString(R.string.users_map, name)
    }

    override fun setCelebrityView(isCelebrity: Boolean) {
        view?.findViewById<View>(R.id.imgCelebrity)!!.manageVisibility(isCelebrity)
    }

    override fun showPlaces(places: List<PlacesByCityEntity>) {
        markersController.showStoriesOnMap(places)
    }

    private fun initViews() {
        extractCity()?.also {
            view?.findViewById<AppCompatTextView>(R.id.tvCity)!!.text = it
        }
        setupMap()
        initLocationHelper()
    }

    private fun initLocationHelper() {
        // The host lets the helper read the context, check the permission and ask for it, and the
        // answer comes back through handlePermissionAnswer.
        locationUpdatesHelper = LocationUpdatesHelper(object : LocationUpdatesHelper.LocationHost {
            override fun appContext() = requireContext()
            override val locationPermission get() = permissionHelper.isLocationPermissionGranted()
            override fun requestLocationPermission() {
                permissionHelper.requestLocationPermission ({
                    handlePermissionAnswer(it)
                })
            }
        })
        // This is registered as a lifecycle observer so that the helper follows this fragment's
        // view lifecycle events.
        viewLifecycleOwner.lifecycle.addObserver(locationUpdatesHelper)
        observeOnLocationUpdates()
    }

    private fun observeOnLocationUpdates() {
        // Null emissions are ignored, so the presenter only receives real fixes. The observer is
        // tied to the fragment view's lifecycle.
        locationUpdatesHelper.location.observe(viewLifecycleOwner,
            {
                it?.let { location ->
                    presenter.updateLocation(location)
                }
            })
    }

    private fun handlePermissionAnswer(permission: Permission) {
        // Location requests are created only for a granted fine location permission. A denial or
        // any other permission creates no request.
        if (permission.name == Manifest.permission.ACCESS_FINE_LOCATION && permission.granted) {
            locationUpdatesHelper.createLocationRequest()
        }
    }

    private fun setupMap() {
        // Requires the layout to hold a SupportMapFragment with id mapFragment, or the cast
        // throws. The map is delivered to onMapReady.
        val mapFragment: SupportMapFragment =
            childFragmentManager.findFragmentById(R.id.mapFragment) as SupportMapFragment
        mapFragment.getMapAsync(this)
    }

    private fun setupClickListener() {
        view?.findViewById<View>(R.id.imgBack)!!.onClick {
            activity?.onBackPressed()
        }

        // This button only moves the camera through the markers controller and asks for no
        // permission or new fix.
        view?.findViewById<View>(R.id.fabMyLocation)!!.onClick {
            markersController.animateToMyLocation()
        }
    }

    override fun extractId(): Long {
        // Falls back to -1 only when there is no arguments bundle. A bundle without the key gives
        // 0, but instance always stores the key and writes -1 for a null id.
        return arguments?.getLong(EXTRA_ID) ?: -1
    }

    override fun extractCity(): String? {
        return arguments?.getString(EXTRA_CITY)
    }

    companion object {

        private const val EXTRA_ID = "id"
        private const val EXTRA_CITY = "city"

        const val MARKER_MARGIN = 128f
        /**
         * Packs id and city into the arguments. A null city makes extractCity return null, so
         * initViews leaves the layout's own text in tvCity.
         */
        fun instance(id: Long?, city: String?): DotsMapFragment {
            return DotsMapFragment().apply {
                val args = Bundle().apply {
                    putLong(EXTRA_ID, id ?: -1)
                    putString(EXTRA_CITY, city)
                }
                arguments = args
            }
        }
    }

}
