/*
 * Shows one place's details, looked up by an id stored in the fragment arguments, on a static map
 * preview. onViewCreated attaches the presenter, asks it for the details (or shows an error dialog
 * when the id is -1), and starts loading the map in the background. The presenter answers through
 * the PlaceInfoScreen.View callbacks, mainly setPlaceDetails, which fills the toolbar, status
 * icons, hours, tags, note, contact buttons and camera. googleMap stays null until onMapReady, so
 * onMapReady moves the camera again from the presenter's entity; this lets details and map arrive
 * in either order. Call, route, ride and website taps go through confirmation dialogs and an
 * installed-app check before leaving the app.
 */
package com.milaren.app.presentation.placeInfo.fragments.info

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.app.basemodule.extensions.browse
import com.app.basemodule.extensions.hide
import com.app.basemodule.extensions.isPackageInstalled
import com.app.basemodule.extensions.makeCall
import com.app.basemodule.extensions.manageVisibility
import com.app.basemodule.extensions.onClick
import com.app.basemodule.extensions.openApp
import com.app.basemodule.extensions.show
import com.app.basemodule.extensions.toastColored
import com.milaren.app.R
import com.milaren.app.data.network.model.responses.story.mappers.StoriesByUserMapper
import com.milaren.app.domain.entity.placeinfo.CoordinatesEntity
import com.milaren.app.domain.entity.placeinfo.PlaceDetailsEntity
import com.milaren.app.domain.entity.placeinfo.PlaceInfoEntity
import com.milaren.app.domain.entity.usersStory.StoryOfUserEntity
import com.milaren.app.presentation.base.BaseCoreFragment
import com.milaren.app.presentation.dialog.InfoDialog
import com.milaren.app.presentation.placeInfo.fragments.info.epoxy.PlaceDotsController
import com.milaren.app.presentation.placeInfo.fragments.info.epoxy.PlaceTypeController
import com.milaren.app.presentation.placeInfo.fragments.info.epoxy.WorkingHourController
import com.milaren.app.presentation.placeInfo.fragments.info.mvp.PlaceInfoPresenter
import com.milaren.app.presentation.placeInfo.fragments.info.mvp.PlaceInfoScreen
import com.milaren.app.presentation.placeInfo.interfaces.PlaceInfoController
import com.milaren.app.utils.MarkerHelper
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import kotlinx.android.synthetic.main.fragment_place_info.*

class PlaceInfoFragment : BaseCoreFragment(), OnMapReadyCallback, PlaceInfoScreen.View {

    companion object {

        private const val Lyft_SERVICE = "Lyft"
        private const val UBER_SERVICE = "Uber"
        /**
         * Used as the first format argument of open_service_message in showOpenMapAppAlert.
         */
        private const val MAPS_SERVICE = "maps"

        /**
         * Key shared by instance(), which writes the id, and extractPlaceId, which reads it.
         */
        const val EXTRA_PLACE = "place"

        /**
         * Added to the arrow's rotation on every tap, so the value grows 180, 360, 540 and the
         * arrow flips between two orientations.
         */
        private const val ROTATE_ANGLE = 180

        /**
         * The id goes into the arguments bundle, not a field, so it is still there when the
         * framework recreates the fragment.
         */
        fun instance(placeID: Long?): PlaceInfoFragment {

            val fragment = PlaceInfoFragment()
            val bundle = Bundle()

            // The boxed Long is stored as a Serializable; extractPlaceId reads it back with
            // getSerializable.
            bundle.putSerializable(EXTRA_PLACE, placeID)
            fragment.arguments = bundle

            return fragment
        }
    }

    override val layoutRes = R.layout.fragment_place_info
    // Built lazily on first use, which is the onAttach call in onViewCreated; the fragment passes
    // itself as the view that receives callbacks.
    private val presenter: PlaceInfoScreen.Presenter by lazy { PlaceInfoPresenter(this) }
    private var googleMap: GoogleMap? = null
    // Only ever assigned, from animateCameraToPlace; it is null when no map was ready at that
    // point.
    private var placeMarker: Marker? = null

    private val controller = PlaceTypeController()
    private val dotsController = PlaceDotsController()
    // Lazy because reading resources needs the fragment to be attached to a context, which is not
    // yet the case when fields are set up.
    private val hoursController by lazy { WorkingHourController(resources) }

    private var packageManager: PackageManager? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Attaching comes before setupUi so that the details request in getPlaceDetails reaches a
        // presenter that is already attached.
        presenter.onAttach()

        setupUi()
        setupClickListener()

        packageManager = requireContext().packageManager
    }

    override fun onResume() {
        super.onResume()
        sendScreenAnalytics("Place_info", "Home")
    }

    private fun setupUi() {
        getPlaceDetails()
        setupMap()
    }

    private fun setupClickListener() {
        tvAddNoteToPlace.onClick { showAddNoteScreen() }
        tvPlaceNote.onClick { showAddNoteScreen() }

        imgBack.onClick { activity?.onBackPressed() }
        imgAddPlace.onClick { presenter.changePlaceFavoriteStatus(extractPlaceId()) }

        imgCallButton.onClick { presenter.makeCall() }
        imgRouteButton.onClick { showOpenMapAppAlert() }
        imgWebsiteButton.onClick { presenter.openWebSite() }

        imgUberButton.onClick { checkIfAppInstall("com.ubercab") }
        imgLyftButton.onClick { checkIfAppInstall("me.lyft.android") }

        // Each tap turns the arrow and toggles the expanded state in the controller, so the two
        // stay in step as long as both change together here.
        layoutWorkingTime.onClick {
            imgExpandWorkingTimeList.rotation += ROTATE_ANGLE
            hoursController.isExpandChanged()
        }

        // Story taps go to the host activity; getController is null only when the fragment is
        // detached, and then the tap is dropped.
        dotsController.setListener(object : PlaceDotsController.Listener {
            override fun onItemClick(stories: ArrayList<StoryOfUserEntity>, userId: Long?) {
                getController()?.showStoryViewScreen(stories, userId)
            }
        })
    }

    // When the package is installed, opens it with a geo URI for the place. For example, latitude
    // 40.7 and longitude -74.0 give "geo:0,0?q=40.7,-74.0". When it is not installed, a simple
    // dialog asks the user to install it.
    private fun checkIfAppInstall(packageName: String) {

        if (context?.isPackageInstalled(packageName) == true) {

            val coordinates = presenter.getPlaceEntity()?.placeInfo?.coordinates

            // Geo URI pointing the target app at the place coordinates
            val uri = "geo:0,0?q=${coordinates?.latitude},${coordinates?.longitude}"
            activity?.openApp(uri, packageName)
        } else {
            showInfoAlert(resources.getString(R.string.install_app_to_launch_it))
        }
    }

    private fun showOpenWebsiteAlert() {
        InfoDialog.instance()
                .setMessage(getString(R.string.open_website_message))
                .setNegativeButton(getString(R.string.cancel))
                .setPositiveButton {
                    // The browser opens only if the entity and its website are non-null when the
                    // user confirms.
                    presenter.getPlaceEntity()?.placeInfo?.website?.also { activity?.browse(it) }
                }.show(requireFragmentManager(), "InfoDialog")
    }

    // Route button: on confirmation, hands the place coordinates to Google Maps through
    // checkIfAppInstall.
    private fun showOpenMapAppAlert() {
        InfoDialog.instance()
                .setMessage(getString(R.string.open_service_message, MAPS_SERVICE, presenter.getPlaceEntity()?.placeInfo?.publicName))
                .setPositiveButton { checkIfAppInstall("com.google.android.apps.maps") }
                .setNegativeButton(getString(R.string.cancel))
                .show(requireFragmentManager(), "InfoDialog")
    }

    private fun showInfoAlert(message: String) {
        showSimpleDialog(message)
    }

    private fun showAddNoteScreen() {
        // Does nothing until the presenter holds a place entity, so taps before the details load
        // are ignored.
        presenter.getPlaceEntity()?.run { getController()?.showAddNoteScreen(extractPlaceId(), this) }
    }

    private fun setupMap() {
        val mapFragment = childFragmentManager.findFragmentById(R.id.mapFragmentPlaceInfo) as SupportMapFragment
        mapFragment.getMapAsync(this)
    }

    private fun getPlaceDetails() {

        // -1 is the fallback value from extractPlaceId for a missing or null id; any other value
        // is sent to the presenter.
        if (extractPlaceId() != -1L)
            presenter.getPlaceDetails(extractPlaceId())
        else showInvalidIdAlert()
    }

    private fun showInvalidIdAlert() {
        // The only button closes the screen, because there is no place to show.
        InfoDialog.instance().setTitle(getString(R.string.error_alert_title))
                .setMessage(getString(R.string.invalid_place_id_message))
                .setPositiveButton { activity?.onBackPressed() }
                .show(requireFragmentManager(), "InfoDialog")
    }

    override fun setPlaceDetails(placeDetailsEntity: PlaceDetailsEntity) {

        setToolbarInfo(placeDetailsEntity.placeInfo)

        setPlaceStatusIcon(placeDetailsEntity.isVisited, placeDetailsEntity.isFavourite)

        // filterNotNull drops null entries. A null or empty result leaves layoutWorkingTime
        // untouched.
        setWorkingHours(placeDetailsEntity.placeInfo?.workingHours?.filterNotNull())

        // setPlaceTypes runs only for non-null tags: null tags leave rvPlaceType as it is, while
        // an empty list hides it.
        placeDetailsEntity.placeInfo?.tags?.filterNotNull()?.run { setPlaceTypes(this) }

        // If the map is not ready yet, this call does nothing, and onMapReady repeats it later.
        animateCameraToPlace(placeDetailsEntity.placeInfo?.coordinates)

        presenter.setNoteForPlace(placeDetailsEntity.placeNotes)

        manageContactButtonsVisibility(placeDetailsEntity.placeInfo)
    }

    // Each button shows only when its value is non-empty, and the container hides only when both
    // are missing. For example, a phone with no website shows the container with just the call
    // button.
    private fun manageContactButtonsVisibility(placeInfo: PlaceInfoEntity?) {

        val hasPhone = !placeInfo?.phoneNumber.isNullOrEmpty()
        val hasWebsite = !placeInfo?.website.isNullOrEmpty()

        imgCallButton.manageVisibility(hasPhone)
        imgWebsiteButton.manageVisibility(hasWebsite)

        containerContacts.manageVisibility(hasPhone || hasWebsite)
    }

    private fun setWorkingHours(workingHours: List<String>?) {

        if (!workingHours.isNullOrEmpty()) {
            layoutWorkingTime.show()
            rvWorkingTime.run {
                layoutManager = LinearLayoutManager(context)
                adapter = hoursController.adapter
                itemAnimator = null
                hoursController.setItems(workingHours)
            }
        }
    }

    // The add button shows the favourite icon only for favourites. The toolbar icon is the visited
    // icon when visited, the not-visited icon when favourite but not visited, and resource 0 (no
    // image) when neither.
    override fun setPlaceStatusIcon(isVisited: Boolean, isFavorite: Boolean) {

        imgAddPlace.setImageResource(if (isFavorite) R.drawable.ic_fav_paces else R.drawable.ic_add_place_dark)

        imgToolbarPlace.setImageResource(
            if (isVisited || isFavorite) {
                if (isVisited) R.drawable.ic_place_visited
                else if (!isVisited) R.drawable.ic_place_not_visited
                else 0
            } else 0
        )
    }

    override fun setPlaceNoteText(placeNoteText: String?) {

        // Showing the note text hides the add-note prompt; both views open the same add-note
        // screen.
        tvPlaceNote.text = placeNoteText

        tvPlaceNote.show()
        tvAddNoteToPlace.hide()
    }

    override fun showVisitedCount(count: Int) {

        tvVisitCount.apply {
            text = getString(R.string.visit_count_text, count)
            show()
        }
    }

    override fun showAddedToFavToast() {
        context?.toastColored(R.string.place_added_as_dot, R.color.colorAccent)
    }

    override fun showInfoAlert() {
        showInfoAlert(resources.getString(R.string.no_available_information))
    }

    override fun makeCall(number: String?) {
        activity?.makeCall(number!!)
    }

    override fun openWebSiteInBrowser() {
        showOpenWebsiteAlert()
    }

    // Flattens every user's stories into one list and regroups them with StoriesByUserMapper. The
    // users section is shown only when the result is non-empty; with nothing to show it is left as
    // it was.
    override fun showPlacesStoriesAndDots(map: HashMap<Long, ArrayList<StoryOfUserEntity>>) {

        val stories = map.getStoriesList()

        val list = StoriesByUserMapper.map(stories)

        if (list.isNotEmpty()) {

            layoutUsers.show()
            rvUsers.run {
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                adapter = dotsController.adapter
                dotsController.setItems(list)
            }
        }
    }

    // Concatenates the map's values in the HashMap's iteration order, which is unspecified, so
    // stories from different keys may arrive in any order.
    private fun HashMap<Long, ArrayList<StoryOfUserEntity>>.getStoriesList(): ArrayList<StoryOfUserEntity> {

        val stories = arrayListOf<StoryOfUserEntity>()

        values.forEach {
            stories.addAll(it)
        }

        return stories
    }

    private fun setToolbarInfo(placeInfo: PlaceInfoEntity?) {
        tvToolbarTitle.text = placeInfo?.publicName
        tvToolbarSubTitle.text = placeInfo?.addressShort
        tvPlaceAddress.text = placeInfo?.address
    }

    private fun setPlaceTypes(tags: List<String>) {

        if (tags.isNotEmpty()) {
            rvPlaceType.run {
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                adapter = controller.adapter
                controller.setItems(tags)
            }
        } else rvPlaceType.hide()
    }

    private fun animateCameraToPlace(coordinates: CoordinatesEntity?) {

        // Returns without moving the camera when the coordinates or either of their parts are null.
        // Zoom 11 shows roughly city level.
        val latitude = coordinates?.latitude ?: return
        val longitude = coordinates.longitude ?: return
        val cameraUpdate = CameraUpdateFactory.newLatLngZoom(LatLng(latitude, longitude), 11f)

        // googleMap stays null until onMapReady, so if details arrive first, the camera move and
        // the marker are applied from onMapReady.
        googleMap?.animateCamera(cameraUpdate)

        // The marker uses the same coordinates as the camera; nothing is added while googleMap is
        // null.
        placeMarker = googleMap?.addMarker(

            MarkerOptions()
                .flat(true)
                .icon(BitmapDescriptorFactory.fromBitmap(MarkerHelper.getPlaceMarkerBitmap(activity)))
                .position(LatLng(latitude, longitude))
        )
    }

    // Stores the map for later camera moves, styles it, and turns off the toolbar, compass and
    // every gesture, so the map acts as a fixed preview. It then centres on the place if the
    // presenter already holds coordinates.
    override fun onMapReady(googleMap: GoogleMap) {

        this.googleMap = googleMap

        val mapStyleOptions = MapStyleOptions.loadRawResourceStyle(requireContext(), R.raw.map_style)

        googleMap.setMapStyle(mapStyleOptions)

        googleMap.uiSettings.apply {
            isMapToolbarEnabled = false
            isCompassEnabled = false
            setAllGesturesEnabled(false)
        }

        presenter.getPlaceEntity()?.placeInfo?.coordinates?.let { animateCameraToPlace(it) }
    }

    // The cast returns null only when the fragment has no activity; a host activity that does not
    // implement PlaceInfoController makes it throw ClassCastException.
    fun getController(): PlaceInfoController? = activity as PlaceInfoController?

    private fun extractPlaceId(): Long {
        // Falls back to -1 when there is no arguments bundle, or when the key is absent or holds
        // null, so a null id passed to instance() arrives here as -1.
        return (arguments?.getSerializable(EXTRA_PLACE) as? Long) ?: -1
    }
}
