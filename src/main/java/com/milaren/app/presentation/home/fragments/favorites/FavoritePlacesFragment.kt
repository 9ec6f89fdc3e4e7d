/*
 * Shows the user's favorite places as markers on a Google map, with a search field and a row of
 * tag chips that narrow which places are counted and filtered. onViewCreated starts the async map
 * load, the location helper, the click listeners and the tag list, then attaches the presenter.
 * Each resume calls presenter.loadDots, and place lists come back through showPlaces, which draws
 * the markers, registers each one with the presenter, and re-applies the current text and tag
 * filter. googleMap stays null until onMapReady, and every map call uses a safe call, so drawing
 * before then adds no markers. firstTimeShows decides whether a draw also fits the camera and
 * reseeds the tags.
 */
package com.milaren.app.presentation.home.fragments.favorites

import android.app.Activity
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.app.basemodule.extensions.convertDpToPx
import com.app.basemodule.extensions.hide
import com.app.basemodule.extensions.manageVisibility
import com.app.basemodule.extensions.onClick
import com.milaren.app.R
import com.milaren.app.domain.entity.favplaces.FavPlaceEntity
import com.milaren.app.domain.entity.search.PlaceTagEntity
import com.milaren.app.presentation.base.BaseCoreFragment
import com.milaren.app.presentation.home.HomeNavController
import com.milaren.app.presentation.home.fragments.favorites.mvp.FavoritesPresenter
import com.milaren.app.presentation.home.fragments.favorites.mvp.FavoritesScreen
import com.milaren.app.presentation.home.fragments.home.HomeFragment
import com.milaren.app.presentation.home.fragments.home.epoxy.searchfavplacebytag.SearchByTagController
import com.milaren.app.utils.MarkerHelper
import com.milaren.app.utils.PLACE_TAGS_REQUEST_CODE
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
import io.reactivex.Observable
import java.util.HashSet
import kotlinx.android.synthetic.main.fragment_home_favorites.*

class FavoritePlacesFragment : BaseCoreFragment(), OnMapReadyCallback, GoogleMap.OnMarkerClickListener, FavoritesScreen.View {
    override val layoutRes = R.layout.fragment_home_favorites
    // Holds the current tag selection; getSelectedTags, getPlacesTags and the filter listener all
    // read its tags.
    private val tagsController = SearchByTagController()
    private val permissionHelper by lazy { PermissionsHelper(this) }
    private val presenter: FavoritesScreen.Presenter by lazy { FavoritesPresenter(this) }
    // Assigned in initLocationHelper during onViewCreated; any use before that throws because it
    // is lateinit.
    private lateinit var locationUpdatesHelper: LocationUpdatesHelper
    private var googleMap: GoogleMap? = null
    // While true, the next showFavPlacesOnMap fits the camera to all places and rebuilds the tag
    // list. It is cleared after that draw and set again when leaving through fabFavPlaces.
    private var firstTimeShows = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The helper, listeners and views are set up before the presenter is attached.
        setupUi()
        presenter.onAttach()
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so places changed on other screens show up when the user
        // returns.
        presenter.loadDots()
        sendScreenAnalytics("Favorite_places", "Home")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK is handled; a cancelled tag screen leaves the current tags as they are.
        if(resultCode == Activity.RESULT_OK) {
            // Result of the place types screen opened from the tags list
            if (requestCode == PLACE_TAGS_REQUEST_CODE) {
                // A missing extra gives null and setItems is skipped; entries that are not
                // PlaceTagEntity are dropped by mapNotNull.
                val selectedTags = data?.getParcelableArrayExtra("selected.tags")
                        ?.mapNotNull { it as? PlaceTagEntity }
                selectedTags?.let { tagsController.setItems(it) }
            }
        }
    }

    override fun showMyLocationOnMap(location: Location) {
        // Does nothing while the map is not ready.
        googleMap?.addMarker(
                MarkerOptions()
                        .flat(true)
                        .icon(BitmapDescriptorFactory.fromBitmap(MarkerHelper.getLocationMarkerBitmap(activity)))
                        .position(LatLng(location.latitude, location.longitude)))
    }

    override fun showPlaces(places: List<FavPlaceEntity>) {
        showFavPlacesOnMap(places)
    }

    override fun showCounter(visiblePinsCount: Int) {
        searchView.showCounter(visiblePinsCount)
    }

    override fun getSelectedTags(): List<PlaceTagEntity> {
        // toList hands the caller a snapshot, not the controller's live collection.
        return tagsController.tags.toList()
    }

    override fun observeTextChanges(): Observable<CharSequence> {
        return searchView.textChanges
    }

    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap
        val mapStyleOptions = MapStyleOptions.loadRawResourceStyle(requireContext(), R.raw.map_style)
        googleMap.setMapStyle(mapStyleOptions)
        googleMap.uiSettings.isMapToolbarEnabled = false
        googleMap.uiSettings.isCompassEnabled = false
        googleMap.setOnMarkerClickListener(this)
        // The camera starts at the default point at zoom 11 until the first draw fits it to the
        // places' bounds.
        val latLng = LatLng(HomeFragment.DEFAULT_LATITUDE, HomeFragment.DEFAULT_LONGITUDE)
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 11f))
    }

    // Returning true consumes the click, so the map's default handling (info window and centering)
    // is skipped for place markers. Markers without a FavPlaceEntity tag, such as the location
    // marker, return false and keep the default. A place with a null id is still consumed, but
    // nothing opens.
    override fun onMarkerClick(marker: Marker): Boolean {
        (marker.tag as? FavPlaceEntity)?.let { place ->
            place.id?.let { controller?.showPlaceInfoScreen(place.id) }
            return true
        }
        return false
    }

    private fun setupUi() {
        setupMap()
        initLocationHelper()
        setupClickListener()
        setupPlaceTypeList()
        setupFavPlaceSearchView()
    }

    private fun setupFavPlaceSearchView() {
        // Hides the search view's own icon and divider for this screen.
        searchView.findViewById<AppCompatImageView>(R.id.imgIcon).hide()
        searchView.findViewById<View>(R.id.divider).hide()
    }

    private fun setupClickListener() {
        fabFavPlaces.onClick {
            // Setting the flag again makes the next draw refit the camera and reset the tags.
            firstTimeShows = true
            controller?.showHomeFragment()
        }
        fabMyLocation.onClick {
            // No location yet means getCurrentLocation returns null and the camera stays put.
            presenter.getCurrentLocation()?.let { location -> animateMapTo(location) }
        }
        imgSearchFavPlaces.onClick {
            searchView.showKeyBoard()
            containerSearchFavPlaces.manageVisibility(true)
            // Before any typing, the counter shows every place, or 0 when the presenter holds
            // none.
            searchView.showCounter(presenter.getPlaces()?.size ?: 0)
        }
        imgBackFromSearchFavPlaces.onClick {
            // Empties the text and resets the tags to those of all places.
            clearFiltersViews()
            containerSearchFavPlaces.manageVisibility(false)
            searchView.hideKeyboard()
        }
        tagsController.setListener(object : SearchByTagController.Listener {
            override fun onItemsCountChanged() {
                // Re-filters with the current text whenever the number of tags changes.
                presenter.filterFavorites(searchView.searchText)
            }

            override fun onAddMoreTypeClicked() {
                controller?.showPlacesTypesScreen(this@FavoritePlacesFragment, getPlacesTags())
            }
        })
    }

    private fun animateMapTo(location: Location) {
        val latLng = LatLng(location.latitude, location.longitude)
        val cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, 11F)
        googleMap?.animateCamera(cameraUpdate)

    }

    // Collects each distinct tag across all places, relying on PlaceTagEntity equality to remove
    // duplicates. It then marks each one selected when the controller already holds it, and sorts
    // by title. For example, places tagged [A,B] and [B,C] with B held give A, B, C, and only B is
    // selected. This sets isSelected on the tag objects the places themselves hold.
    private fun getPlacesTags(): List<PlaceTagEntity> {
        val set = HashSet<PlaceTagEntity>()
        val places = presenter.getPlaces()
        for (place in places.orEmpty()) {
            set.addAll(place.tags)
        }
        for (tag in set) {
            tag.isSelected = tagsController.tags.contains(tag)
        }
        return set.toList().sortedBy { it.title }
    }

    // Null when detached or when the activity is not a HomeNavController; every navigation call is
    // then skipped.
    val controller: HomeNavController?
        get() = activity as? HomeNavController

    private fun clearFiltersViews() {
        searchView.clear()
        tagsController.setItems(getPlacesTags())
    }

    private fun initLocationHelper() {
        locationUpdatesHelper = LocationUpdatesHelper(object : LocationUpdatesHelper.LocationHost {
            override fun appContext() = requireContext()

            override val locationPermission: Boolean
                get() = permissionHelper.isLocationPermissionGranted()

            override fun requestLocationPermission() {
                permissionHelper.requestLocationPermission { permission ->
                    handlePermissionAnswer(permission)
                }
            }
        })
        // Ties the helper to the view lifecycle, so its updates follow the view and not the
        // fragment.
        viewLifecycleOwner.lifecycle.addObserver(locationUpdatesHelper)
        observeOnLocationUpdates()
    }

    private fun observeOnLocationUpdates() {
        locationUpdatesHelper.location.observe(viewLifecycleOwner, Observer<Location> {
            // Null emissions are ignored; each real fix is passed to the presenter.
            if (it != null) presenter.updateLocation(it)
        })
    }

    private fun handlePermissionAnswer(permission: Permission) {
        // Only a fine-location grant starts location requests; a denial or any other permission
        // does nothing.
        if (permission.name == android.Manifest.permission.ACCESS_FINE_LOCATION) {
            if (permission.granted) {
                locationUpdatesHelper.createLocationRequest()
            }
        }
    }

    private fun setupMap() {
        // The cast throws if the layout has no SupportMapFragment under this id.
        val mapFragment = childFragmentManager.findFragmentById(R.id.mapFragment) as SupportMapFragment
        mapFragment.getMapAsync(this)
    }

    private fun getFavouritePlaceMarker(): View {
        // Inflated with no parent, so layout params are set below by hand to WRAP_CONTENT before
        // the view is drawn into a bitmap.
        val view = LayoutInflater.from(context).inflate(R.layout.view_custome_fav_place_marker, null)
        val params = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT)
        view.layoutParams = params
        return view
    }

    private fun showFavPlacesOnMap(favPlaces: List<FavPlaceEntity>) {
        val builder = LatLngBounds.Builder()
        var marker: View? = null
        // Picks the count text: none, one, or many. The count uses every place, including those
        // without coordinates.
        when (favPlaces.size) {
            0 -> {
                tvFavPlacesCount.text = getString(R.string.no_favourite_places_text)
            }
            1 -> {
                tvFavPlacesCount.text = getString(R.string.one_favourite_places_text, favPlaces.size.toString())
            }
            else -> {
                tvFavPlacesCount.text = getString(R.string.few_favourite_places_text, favPlaces.size.toString())
            }
        }
        for (place in favPlaces) {
            if (place.visited != null) marker = getFavouritePlaceMarker()
            val coordinates = place.coordinates
            // A place gets a marker and joins the bounds only when it has both a latitude and a
            // longitude. Three places with one missing longitude give "3" in the text but two
            // markers.
            if (coordinates != null) {
                val lat = coordinates.latitude
                if (lat != null) {
                    val lng = coordinates.longitude
                    if (lng != null) {
                        builder.include(LatLng(lat, lng))
                        val markerFavPlace = googleMap?.addMarker(MarkerOptions()
                                .position(LatLng(lat, lng))
                                .anchor(0.1F, 1.0F))
                        // A marker view is only inflated when visited is non-null, and the view
                        // from an earlier place stays in this variable for later places; a
                        // view is inflated here when none is held yet.
                        setFavoritePlaceMarkerIcon(marker ?: getFavouritePlaceMarker(), place.name, markerFavPlace, place.visited)
                        markerFavPlace?.tag = place
                        // The presenter keeps every drawn marker.
                        markerFavPlace?.let { presenter.addMarker(it) }
                    }
                }
            }
        }
        // The camera is fitted only on the first draw, so later reloads in onResume keep the
        // user's view.
        if (firstTimeShows) {
            animateMap(builder)
            tagsController.setItems(getPlacesTags())
            firstTimeShows = false
        }
        // Runs after every draw, so new markers get the current text and tag filter.
        presenter.filterFavorites(searchView.searchText)
    }

    private fun animateMap(builder: LatLngBounds.Builder) {
        try {
            // build throws IllegalStateException when no point was included, for example with an
            // empty list or no coordinates. It is caught, and the camera stays where it is. The
            // bounds get 128dp of padding, converted to pixels. With no context, no update is
            // made.
            val bounds = builder.build()
            val cu = context?.let {
                CameraUpdateFactory.newLatLngBounds(
                        bounds, it.convertDpToPx(128F))
            }
            if (cu != null) {
                googleMap?.animateCamera(cu)
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    // Renders the view, together with the name and visited flag, into a bitmap used as the marker
    // icon. This is skipped when the map marker is null because the map is not ready.
    private fun setFavoritePlaceMarkerIcon(marker: View?, placeName: String?, markerFavPlace: Marker?, isVisited: Boolean?) {
        if (markerFavPlace != null) {
            markerFavPlace.setIcon(BitmapDescriptorFactory
                    .fromBitmap(MarkerHelper.createFavouritePlaceDrawableFromView(activity, placeName, isVisited, marker!!)))
        }
    }

    private fun setupPlaceTypeList() {
        // Tags scroll horizontally, in forward order.
        val linearLayoutManager = LinearLayoutManager(rvPlaceTypes.context, LinearLayoutManager.HORIZONTAL, false)
        rvPlaceTypes.layoutManager = linearLayoutManager
        rvPlaceTypes.adapter = tagsController.adapter
        // Builds the tag models once so the list shows right away.
        tagsController.requestModelBuild()
    }

    companion object {
        const val TAG = "FavoritePlacesFragment"
        fun instance(): FavoritePlacesFragment {
        return FavoritePlacesFragment()
        }
    }
}
