/*
 * Shows a list of user stories as markers on a Google map and lets the user open them from their
 * markers. The stories and a suggestions count arrive through the arguments bundle built by
 * instance(). setupMap requests the map asynchronously, and only once onMapReady runs are the map
 * style, the markers and the camera set, with marker data passed through HomeMarkersController.
 * Marker taps are routed to the hosting activity as a SearchNavController, while
 * LocationUpdatesHelper pushes device locations to the presenter, which can call back into
 * showMyLocationOnMap.
 */
package com.milaren.app.presentation.search.fragments.map

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.content.Context
import android.location.Location
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import com.app.basemodule.extensions.convertDpToPx
import com.app.basemodule.extensions.onClick
import com.milaren.app.R
import com.milaren.app.data.network.model.responses.story.mappers.StoriesByLocationMapper
import com.milaren.app.domain.entity.usersStory.StoryOfUserEntity
import com.milaren.app.domain.entity.usersStory.UserStoryEntityNew
import com.milaren.app.presentation.base.BaseCoreFragment
import com.milaren.app.presentation.home.fragments.home.HomeFragment
import com.milaren.app.presentation.home.fragments.home.HomeMarkersController
import com.milaren.app.presentation.search.SearchNavController
import com.milaren.app.presentation.search.fragments.map.mvp.SearchMapPresenter
import com.milaren.app.presentation.search.fragments.map.mvp.SearchMapScreen
import com.milaren.app.utils.MarkerHelper
import com.milaren.app.utils.extensions.location.LocationUpdatesHelper
import com.milaren.app.utils.permissions.PermissionsHelper
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.tbruyelle.rxpermissions2.Permission

class SearchMapFragment : BaseCoreFragment(),
    SearchMapScreen.View,
    OnMapReadyCallback,
    GoogleMap.OnMarkerClickListener {

    companion object {

        /**
         * Margin in dp around the fitted marker bounds; animateMap converts it to pixels for the
         * current screen density.
         */
        const val MARKER_MARGIN: Float = 128f

        private const val EXTRA_SUGGESTIONS_COUNT = "suggestions.count"
        private const val EXTRA_STORIES = "stories"

        /**
         * The list is copied into an ArrayList because putParcelableArrayList accepts only that
         * type.
         */
        fun instance(stories: List<UserStoryEntityNew>, suggestionsCount: Int) =
            SearchMapFragment().apply {
                arguments = Bundle().apply {
                    putParcelableArrayList(EXTRA_STORIES, ArrayList(stories))
                    putInt(EXTRA_SUGGESTIONS_COUNT, suggestionsCount)
                }
            }
    }

    override val layoutRes: Int = R.layout.fragment_search_on_map

    private lateinit var locationUpdatesHelper: LocationUpdatesHelper
    private val permissionHelper: PermissionsHelper by lazy { PermissionsHelper(this) }
    /**
     * The controller's googleMap stays null until onMapReady calls setMap, so every map call made
     * through it uses a safe call and does nothing before then.
     */
    private val markersController by lazy { HomeMarkersController(activity) }
    private val presenter: SearchMapScreen.Presenter by lazy { SearchMapPresenter(this) }

    //region Lifecycle

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        setupClickListener()
        // The presenter is attached last, after the map request, the location helper and the click
        // listeners already exist.
        presenter.onAttach()
    }

    override fun onResume() {
        super.onResume()
        sendScreenAnalytics("Search_on_map", "Home_screen")
    }

    //endregion

    //region OnMapReady

    override fun onMapReady(googleMap: GoogleMap) {
        markersController.setMap(googleMap)
        val style = MapStyleOptions.loadRawResourceStyle(requireContext(), R.raw.map_style)
        googleMap.setMapStyle(style)
        googleMap.uiSettings.apply {
            isMapToolbarEnabled = false
            isCompassEnabled = false
        }
        googleMap.setOnMarkerClickListener(this)
        // Starts at the default coordinates at zoom 11 so the map has a position even when
        // showStories later finds nothing to fit.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(HomeFragment.DEFAULT_LATITUDE, HomeFragment.DEFAULT_LONGITUDE), 11f))

        // Stories are read from the arguments only here, once the map exists to draw them on.
        showStories(StoriesByLocationMapper.map(Pair(null, extractStories())))
    }

    //endregion

    //region MarkerClickListener

    override fun onMarkerClick(marker: Marker): Boolean {
        // The marker tag decides the action: a single story opens the viewer, and a list opens the
        // cluster screen.
        when (marker.tag is StoryOfUserEntity) {
            true ->
                (marker.tag as? StoryOfUserEntity)?.let { storyOfUserEntity ->
                    navController?.showStoriesViewerScreen(
                        this,
                        arrayListOf(storyOfUserEntity),
                        storyOfUserEntity.user?.id
                    )
                }
            false -> {
                // Returning false lets the map run its default marker handling for markers that
                // carry neither kind of tag.
                if (marker.tag !is ArrayList<*>) {
                    return false
                }

                // filterIsInstance drops any element that is not a story, so a list with no
                // stories still opens the cluster screen, with an empty list.
                var list = (marker.tag as? ArrayList<*>)?.filterIsInstance<StoryOfUserEntity>()
                if (list != null)
                    navController?.showClusterStoriesScreen(this, list)
            }
        }

        // Returning true consumes the click, so the map's default centering and info window do not
        // run.
        return true
    }

    //endregion

    //region SearchMapScreen.View Impl

    override fun showMyLocationOnMap(location: Location) {
        // Does nothing if the map is not ready yet, and each call adds another marker.
        markersController.googleMap?.addMarker(
            MarkerOptions().flat(true).icon(
                BitmapDescriptorFactory.fromBitmap(
                    MarkerHelper.getLocationMarkerBitmap(
                        activity
                    )
                )
            )
                .position(LatLng(location.latitude, location.longitude))
        )
    }

    //endregion

    private val navController: SearchNavController?
        get() = activity as? SearchNavController

    private fun showFiltersCount(count: Int) {
        // The count is passed twice, once to pick the plural form and once as the format argument;
        // for example, 1 selects the singular text.
        requireView().findViewById<AppCompatTextView>(R.id.tvTitle).text =
            resources.getQuantityString(R.plurals.options_selected, count, count)
    }

    private fun showStories(map: HashMap<Long, ArrayList<StoryOfUserEntity>>) {
        markersController.showStoriesOnMap(map)
        // The controller's bounds builder is read only after showStoriesOnMap has run for this
        // map.
        animateMap(markersController.builder)
    }

    private fun animateMap(builder: LatLngBounds.Builder) {
        try {
            // build() throws IllegalStateException when no point was included, for example with no
            // stories, and the camera then stays at the default position.
            val bounds = builder.build()
            // A detached fragment has no context, so no camera move happens.
            context?.let { ctx ->
                CameraUpdateFactory.newLatLngBounds(
                    bounds,
                    ctx.convertDpToPx(MARKER_MARGIN)
                )?.also { cameraUpdate ->
                    markersController.googleMap?.animateCamera(cameraUpdate)
                }
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    //region Init views

    private fun initViews() {
        setupMap()
        initLocationHelper()
        showFiltersCount(extractSuggestionsCount())
    }

    /**
     * Method for creating location updates helper
     */
    private fun initLocationHelper() {
        // The anonymous host gives the helper a context and routes permission checks and requests
        // through permissionHelper.
        locationUpdatesHelper = LocationUpdatesHelper(object : LocationUpdatesHelper.LocationHost {
            override fun appContext(): Context {
                return requireContext()
            }

            override val locationPermission
                get() = permissionHelper.isLocationPermissionGranted()

            override fun requestLocationPermission() {
                permissionHelper.requestLocationPermission {
                    handlePermissionAnswer(it)
                }
            }
        })
        // Registering the helper lets it follow this fragment's view lifecycle events.
        viewLifecycleOwner.lifecycle.addObserver(locationUpdatesHelper)
        observeOnLocationUpdates()
    }

    private fun observeOnLocationUpdates() =
        locationUpdatesHelper.location.observe(viewLifecycleOwner, Observer {
            // Null emissions are ignored, so the presenter only receives real fixes.
            it?.let { location ->
                presenter.updateLocation(location)
            }
        })

    /**
     * Handles the permission answer
     * @param permission permission answer
     */
    internal fun handlePermissionAnswer(permission: Permission) {
        when {
            // Location requests start only when fine location is granted; a denial or any other
            // permission leaves the helper idle.
            permission.name == ACCESS_FINE_LOCATION && permission.granted -> {
                locationUpdatesHelper.createLocationRequest()
            }
        }
    }

    private fun setupMap() {
        // The layout must hold a SupportMapFragment with this id, or the cast throws.
        val mapFragment = childFragmentManager.findFragmentById(R.id.mapFragment)
        (mapFragment as SupportMapFragment).getMapAsync(this)
    }

    //endregion

    private fun setupClickListener() {
        requireView().findViewById<View>(R.id.imgBack).onClick {
            activity?.onBackPressed()
        }

        requireView().findViewById<View>(R.id.fabMyLocation).onClick {
            // When the presenter has no current location, the button does nothing.
            presenter.getCurrentLocation()?.also { location -> animateMapTo(location) }
        }
    }

    private fun animateMapTo(location: Location) {
        CameraUpdateFactory.newLatLngZoom(LatLng(location.latitude, location.longitude), 11f)
            .also { markersController.googleMap?.animateCamera(it) }
    }

    private fun extractStories(): ArrayList<UserStoryEntityNew> {
        // Missing arguments give an empty list, so no markers are drawn.
        return arguments?.getParcelableArrayList(EXTRA_STORIES) ?: arrayListOf()
    }

    private fun extractSuggestionsCount(): Int {
        // Both a missing bundle and a missing key yield 0.
        return arguments?.getInt(EXTRA_SUGGESTIONS_COUNT) ?: 0
    }
}
