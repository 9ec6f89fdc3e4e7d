/*
 * Runs the home screen: a map that shows story markers, and a grid of story thumbnails underneath
 * it. When the view is created, the fragment builds the UI and attaches the presenter. It then
 * asks for location permission, subscribes to app-restore events, starts Nodle if its permissions
 * are already granted, and registers a receiver for finished uploads. The presenter pushes stories
 * into showStories, which feeds them to two places: the map markers controller, and the epoxy
 * StoryController after flattening. Location updates travel from LocationUpdatesHelper to the
 * presenter, and camera moves read the presenter's current location. One lazily created
 * ProfileProvider is shared by the story controller and the presenter.
 */
package com.milaren.app.presentation.home.fragments.home

import android.content.IntentFilter
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.app.basemodule.extensions.hideAnim
import com.app.basemodule.extensions.manageVisibility
import com.app.basemodule.extensions.onClick
import com.milaren.app.MilaRenApplication
import com.milaren.app.R
import com.milaren.app.data.network.model.responses.story.mappers.StoriesByUserMapper
import com.milaren.app.data.storage.providers.HomeProvider
import com.milaren.app.data.storage.providers.ProfileProvider
import com.milaren.app.domain.entity.usersStory.StoryOfUserEntity
import com.milaren.app.presentation.base.BaseCoreFragment
import com.milaren.app.presentation.dialog.InfoDialog
import com.milaren.app.presentation.home.HomeNavController
import com.milaren.app.presentation.home.fragments.home.epoxy.StoryController
import com.milaren.app.presentation.home.fragments.home.mvp.contract.HomeScreen
import com.milaren.app.presentation.home.fragments.home.mvp.presenter.HomePresenter
import com.milaren.app.utils.ACTION_OPEN_APP_SETTINGS_REQUEST_CODE
import com.milaren.app.utils.MediaFileHelper
import com.milaren.app.utils.SHOW_LOCATION_PERMISSION_DIALOG_PERIOD
import com.milaren.app.utils.extensions.location.LocationUpdatesHelper
import com.milaren.app.utils.extensions.openAppSettings
import com.milaren.app.utils.permissions.PermissionsHelper
import com.milaren.app.utils.receivers.UploadContentReceiver
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMap.OnMarkerClickListener
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.gson.Gson
import com.tbruyelle.rxpermissions2.Permission
import io.reactivex.Observable
import kotlinx.android.synthetic.main.fragment_home.*

class HomeFragment : BaseCoreFragment(), OnMapReadyCallback, OnMarkerClickListener, HomeScreen.View {

    // Lazy because requireContext only works once the fragment is attached. The same instance is
    // passed to both StoryController and HomePresenter.
    private val profileProvider by lazy { ProfileProvider(requireContext(), Gson()) }
    private val homeProvider by lazy { HomeProvider(requireContext(), Gson()) }
    private val storyController by lazy { StoryController(profileProvider) }
    private val markersController by lazy { HomeMarkersController(activity) }
    private val presenter: HomeScreen.Presenter by lazy { HomePresenter(this, profileProvider) }

    private lateinit var storyLayoutManager: GridLayoutManager
    // Internal rather than private; within this file it is read by the location host object and by
    // every permission check.
    internal val permissionHelper: PermissionsHelper by lazy { PermissionsHelper(this) }
    // Stays null until location permission is found granted in checkLocationPermissions. Until
    // then, handlePermissionAnswer's call on it does nothing.
    private var locationUpdatesHelper: LocationUpdatesHelper? = null

    override val layoutRes: Int = R.layout.fragment_home
    // Kept in a field so the exact registered instance can be unregistered, both before
    // re-registering and in onDestroy.
    private var uploadContentReceiver: UploadContentReceiver? = null

    // The views and the map request are set up before the presenter is attached and before any
    // permission flow starts.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUi()
        presenter.onAttach()
        requestLocationPermission()
        presenter.subscribeOnAppRestore()
        checkNodlePermissions()
        initReceiver()
    }

    private fun initReceiver() {
        // Registration lives until onDestroy, not onDestroyView. If the view is recreated on the
        // same fragment, this line unregisters the old receiver first, so there are never two
        // listeners.
        uploadContentReceiver?.let { context?.unregisterReceiver(it) }
        uploadContentReceiver = UploadContentReceiver().also {
            it.setOnReceiveListener(getUploadContentListener())
            context?.registerReceiver(it, IntentFilter().apply {
                addAction("milaren.action.content.uploaded")
            })
        }
    }

    private fun getUploadContentListener() =
        object : UploadContentReceiver.UploadContentListener {
            override fun onUploadStarted() { }
            // Only the end of an upload matters: it triggers a story reload so new content appears
            // on the map and in the grid.
            override fun onUploadFinished() { presenter.loadStories() }
        }

    override fun onDestroy() {
        uploadContentReceiver?.let { context?.unregisterReceiver(it) }
        super.onDestroy()
    }

    // Builds a new helper each time checkLocationPermissions finds permission granted. Its host
    // supplies the context, the live permission state, and a request path that shows the
    // explanatory dialog before the system prompt.
    private fun initLocationHelper() {
        locationUpdatesHelper =
            LocationUpdatesHelper(object : LocationUpdatesHelper.LocationHost {
                override fun appContext() = requireContext()

                override val locationPermission get() = permissionHelper.isLocationPermissionGranted()

                override fun requestLocationPermission() {
                    showLocationAlertDialog {
                        permissionHelper.requestLocationPermission { handlePermissionAnswer(it) }
                    }
                }
            }).also {
                // Ties the helper to the view's lifecycle rather than the fragment's, so its
                // updates follow the view being shown.
                viewLifecycleOwner.lifecycle.addObserver(it)
                // Location updates are observed with the view as lifecycle owner, and each one
                // is forwarded to the presenter.
                it.location.observe(viewLifecycleOwner, Observer { presenter.updateLocation(it) })
            }
    }

    // Only a granted fine-location answer has an effect: it starts location requests on the
    // existing helper and retries starting Nodle. Denials and other permissions are ignored here.
    fun handlePermissionAnswer(permission: Permission) {
        when (permission.name) {
            android.Manifest.permission.ACCESS_FINE_LOCATION ->
                if (permission.granted) {
                    locationUpdatesHelper?.createLocationRequest()
                    checkNodlePermissions()
                }
            else -> { }
        }
    }

    // Called once at view creation and again after fine location is granted, so Nodle can start as
    // soon as its permissions are in place.
    private fun checkNodlePermissions() {
        if (permissionHelper.isNodlePermissionsGranted()) {
            MilaRenApplication.instance.startNodle()
        }
    }

    // Without permission, the explanatory dialog comes first. With permission, the request is
    // still issued, so both branches end in the same checkLocationPermissions callback.
    private fun requestLocationPermission() {
        permissionHelper.run {
            if (!isLocationPermissionGranted())
                showLocationAlertDialog { requestLocationPermission { checkLocationPermissions(it) } }
            else requestLocationPermission { checkLocationPermissions(it) }
        }
    }

    override fun onResume() {
        super.onResume()
        sendScreenAnalytics("Home_screen", "Home")
    }

    override fun getObserveAppRestore(): Observable<Boolean>? =
        (activity?.application as? MilaRenApplication)?.getObserveAppRestore()

    // The permission argument is null when this is called without a request result. In that case
    // only the granted/not-granted branch runs.
    fun checkLocationPermissions(permission: Permission? = null) {
        if (permissionHelper.isLocationPermissionGranted()) {
            initLocationHelper()
            app().startLocationService()
        } else getDefaultLocation().also { animateCameraToMyLocation(it) }
        // A denial with no rationale to show is treated as "don't ask again", so the user is
        // offered the settings dialog instead.
        permission?.let { if (it.granted.not() && !it.shouldShowRequestPermissionRationale) showAlertDialog() }
    }

    // The provider string is only a label; only the coordinates matter.
    private fun getDefaultLocation() = Location("Default location").also {
        it.latitude = DEFAULT_LATITUDE
        it.longitude = DEFAULT_LONGITUDE
    }

    private fun showAlertDialog() {
        if (mustShowLocationPermissionDialog()) {
            // The time is stored before the dialog is shown, so a dismissed dialog still counts
            // toward the throttle.
            homeProvider.lastShowsTimeOfLocationPermissionDialog = System.currentTimeMillis()
            InfoDialog.instance()
                .setMessage(getString(R.string.go_to_settings))
                .setPositiveButton { activity?.openAppSettings(ACTION_OPEN_APP_SETTINGS_REQUEST_CODE); activity?.onBackPressed() }
                .setNegativeButton(getString(R.string.cancel))
                .show(childFragmentManager, "InfoDialog")
        }
    }

    // The settings dialog is shown at most once a week
    private fun mustShowLocationPermissionDialog(): Boolean {
        val dialogShowTime = homeProvider.lastShowsTimeOfLocationPermissionDialog
        // The comparison is strict. If the stored time is t and now is exactly t plus the period,
        // the dialog stays hidden; one millisecond later it shows.
        return (System.currentTimeMillis() - dialogShowTime) > SHOW_LOCATION_PERMISSION_DIALOG_PERIOD
    }

    // The grouped map goes straight to the markers controller, while the story list gets a
    // flattened copy. Thumbnails are preloaded group by group, and stories with no thumb are
    // skipped by mapNotNull.
    override fun showStories(stories: HashMap<Long, ArrayList<StoryOfUserEntity>>) {
        markersController.showStoriesOnMap(stories)
        storyController.setItems(StoriesByUserMapper.map(getStoriesList(stories)))
        context?.let {
            stories.values.forEach { list ->
                MediaFileHelper.preloadMediaToCache(
                    it, list.mapNotNull { it.story?.thumb }
                )
            }
        }
    }

    override fun updateUi() = animateCameraToMyLocation(presenter.getCurrentLocation())

    // The flattened order follows HashMap iteration over the groups, so the grid order is not tied
    // to the key values.
    private fun getStoriesList(stories: HashMap<Long, ArrayList<StoryOfUserEntity>>) =
        arrayListOf<StoryOfUserEntity>().also { list -> stories.values.forEach { list.addAll(it) } }

    private fun setupUi() {
        setupMap()
        setupClickListener()
        setupStoryList()
        // The find-friends banner shows only while the stored flag says it is still needed.
        vFindFriends.manageVisibility(homeProvider.isNeedShowFindFriendsView)
    }

    private fun setupStoryList() {
        rvStories.let {
            // Kept in a field so onExpandStateChanged can change the column count later.
            storyLayoutManager = GridLayoutManager(it.context, STORIES_GRID_COUNT)
            it.layoutManager = storyLayoutManager
            // With no item animator, item updates appear without animation.
            it.itemAnimator = null
            it.adapter = storyController.adapter
        }
    }

    // onMapReady is called asynchronously, so the markers controller has no map until then.
    private fun setupMap() {
        (childFragmentManager.findFragmentById(R.id.mapFragment) as SupportMapFragment)
            .getMapAsync(this)
    }

    private fun setupClickListener() {
        fabMyLocation.onClick { animateCameraToMyLocation(presenter.getCurrentLocation()) }
        setupControllerListeners()
        // controller is null when the host activity is not a HomeNavController. In that case these
        // clicks do nothing.
        fabFavPlaces.onClick { controller?.showFavoritesPlaceScreen() }
        fabRadar.onClick { controller?.showRadarScreen() }
        tvAllUsers.onClick { controller?.showAllUsersScreen() }
        imgFindRequestClose.onClick { hideFindFriendsView() }
        vFindFriends.onClick { onFindFriendsClicked() }
    }

    private fun onFindFriendsClicked() {
        if (permissionHelper.isContactsPermissionGranted())
            controller?.showFindFriendsScreen(this) else showFindFriendsDialog()
    }

    private fun showFindFriendsDialog() {
        InfoDialog.instance()
            .setMessage(getString(R.string.access_contacts_message))
            .setPositiveButton {
                permissionHelper.requestContactsPermission { handleContactsPermissions(it) }
            }
            .setNegativeButton(getString(R.string.cancel)) { hideFindFriendsView() }
            .show(requireFragmentManager(), "InfoDialog")
    }

    // Reuses showAlertDialog, so a permanent contacts denial shares the location dialog's message
    // and its one-per-period timestamp.
    fun handleContactsPermissions(permission: Permission? = null) {
        if (permissionHelper.isContactsPermissionGranted())
            controller?.showFindFriendsScreen(this)
        permission?.let { if (it.granted.not() && !it.shouldShowRequestPermissionRationale) showAlertDialog() }
    }

    private fun hideFindFriendsView() {
        vFindFriends.hideAnim()
        // Persisting the hide keeps the banner gone the next time setupUi reads
        // isNeedShowFindFriendsView.
        homeProvider.hideFindFriendsView()
    }

    private fun setupControllerListeners() {
        storyController.setListener(object : StoryController.Listener {
            override fun onItemClick(stories: ArrayList<StoryOfUserEntity>, userId: Long?) {
                controller?.showStoriesViewerScreen(this@HomeFragment, stories, userId)
            }
            override fun onSearchClick() { controller?.showSearchScreen(this@HomeFragment) }
            override fun onExpandStateChanged(isExpand: Boolean) {
                // An expanded grid shows 5 columns; a collapsed one returns to 6.
                storyLayoutManager.spanCount = if (isExpand) 5 else STORIES_GRID_COUNT
            }
            override fun onCreateStoryClick() { showCreateStoryScreen() }
        })
    }

    private fun showCreateStoryScreen() {
        // Records that content creation started from the home page before navigating.
        homeProvider.pageIdContentCreatedFrom = R.id.navHome
        controller?.showCreateStoryScreen()
    }

    val controller: HomeNavController?
        get() = activity as? HomeNavController

    override fun onMapReady(googleMap: GoogleMap) {
        markersController.setMap(googleMap)
        googleMap.setMapStyle(
            MapStyleOptions.loadRawResourceStyle(
                requireContext(), R.raw.map_style
            )
        )
        // The toolbar and compass are turned off on top of the custom style loaded from the raw
        // resource.
        googleMap.uiSettings.isMapToolbarEnabled = false
        googleMap.uiSettings.isCompassEnabled = false
        googleMap.setOnMarkerClickListener(this)
    }

    // A single-story tag opens the viewer with a one-element list. A list tag opens the cluster
    // screen with only its StoryOfUserEntity elements. Any other tag returns false, so Google Maps
    // applies its default marker-click behaviour.
    override fun onMarkerClick(marker: Marker): Boolean {
        val tag = marker.tag
        when (tag) {
            is StoryOfUserEntity -> controller?.showStoriesViewerScreen(
                this, arrayListOf(tag), tag.user?.id
            )
            is ArrayList<*> -> showClusterStoriesView(tag.filterIsInstance<StoryOfUserEntity>())
            else -> return false
        }
        // Returning true consumes the click, so the map does not run its default behaviour for
        // story markers.
        return true
    }

    private fun showClusterStoriesView(stories: List<StoryOfUserEntity>) {
        controller?.showClusterStoriesScreen(this, stories)
    }

    override fun animateCameraToMyLocation(location: Location?) {
        // A null location is ignored. Otherwise the camera move is posted to the calling thread's
        // looper with a 500 ms delay.
        location?.let { Handler().postDelayed({ markersController.animateCameraToMyLocation(it) }, 500) }
    }

    companion object {
        private const val STORIES_GRID_COUNT = 6
        const val DEFAULT_LATITUDE = 40.730610
        const val DEFAULT_LONGITUDE = -73.935242
        /**
         * Factory used to create the fragment with no arguments.
         */
        fun instance() = HomeFragment()
    }
}
