/*
 * Runs the screen where a captured story or post is reviewed before publishing: a photo or looping
 * video preview, a description field and a location picker in a bottom sheet. getStoryData and
 * extractDraft turn the fragment arguments into data for the presenter, which is given this
 * fragment as its view and holds the ContentEntity that contentData reads. Search text goes to the
 * presenter through observeTextChanges, and predictions, last places and the chosen location come
 * back through the View methods. setupUi runs before presenter.onAttach, so views, recyclers and
 * listeners are in place before the presenter starts. Navigation goes through the hosting activity
 * cast to ResumeNavController, and those calls do nothing when the activity is not one.
 */
package com.milaren.app.presentation.addStory.resume.fragments.storyResume

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.app.basemodule.extensions.ViewExt
import com.app.basemodule.extensions.hideKeyBoard
import com.app.basemodule.extensions.send
import com.app.basemodule.extensions.toastColored
import com.milaren.app.R
import com.milaren.app.data.storage.providers.ProfileProvider
import com.milaren.app.domain.entity.ContentEntity
import com.milaren.app.domain.entity.DraftEntity
import com.milaren.app.domain.entity.PredictionEntity
import com.milaren.app.domain.entity.placeinfo.PlaceEntity
import com.milaren.app.presentation.addStory.editor.fragments.selectLocation.epoxy.LastPlacesController
import com.milaren.app.presentation.addStory.editor.fragments.selectLocation.epoxy.PredictionsController
import com.milaren.app.presentation.addStory.editor.fragments.selectLocation.places.IRxPlaces
import com.milaren.app.presentation.addStory.editor.fragments.selectLocation.places.RxPlaces
import com.milaren.app.presentation.addStory.resume.ResumeNavController
import com.milaren.app.presentation.addStory.resume.fragments.storyResume.mvp.StoryResumePresenter
import com.milaren.app.presentation.addStory.resume.fragments.storyResume.mvp.StoryResumeScreen
import com.milaren.app.presentation.base.BaseCoreFragment
import com.milaren.app.presentation.dialog.InfoDialog
import com.milaren.app.utils.MAX_DESCRIPTION_LINES_COUNT
import com.milaren.app.utils.MediaFileHelper
import com.milaren.app.utils.VIDEO_TRIMMER_REQUEST_CODE
import com.milaren.app.utils.extensions.playVideoFile
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.Gson
import io.reactivex.Observable
import java.io.File
import kotlinx.android.synthetic.main.fragment_story_resume.*
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener

class StoryResumeFragment : BaseCoreFragment(), StoryResumeScreen.View {

    companion object {
        const val TAG = "StoryResumeFragment"
        /**
         * Argument key for the story entity; a draft is stored under the literal key "draft"
         * instead, which extractDraft reads back.
         */
        private const val EXTRA_STORY = "extraStory"
        /**
         * Number of columns in the last locations grid.
         */
        const val LAST_LOCATION_SPAN = 4

        /**
         * The entity may be null; getStoryData then falls back to a new ContentEntity.
         */
        fun instance(entity: ContentEntity?) = StoryResumeFragment().apply {
            arguments = Bundle().apply { putParcelable(EXTRA_STORY, entity) }
        }

        /**
         * Whether the draft argument is present decides in closeActivity whether the activity
         * finishes or the camera screen is shown.
         */
        fun instance(draft: DraftEntity) = StoryResumeFragment().apply {
            arguments = Bundle().apply { putParcelable("draft", draft) }
        }
    }


    override val layoutRes: Int = R.layout.fragment_story_resume

    private val controller: PredictionsController = PredictionsController()
    private val controllerLastPlaces: LastPlacesController = LastPlacesController()
    /**
     * Stays null until setupBottomSheet runs; every use goes through ?. so earlier calls have no
     * effect.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null
    /**
     * Lazy because requireContext throws until the fragment is attached.
     */
    private val rxPlaces: IRxPlaces by lazy {
        RxPlaces(requireContext())
    }
    private val profileProvider: ProfileProvider by lazy {
        ProfileProvider(requireContext(), Gson())
    }
    /**
     * Built on first access, which happens in setupUi through contentData.
     */
    private val presenter: StoryResumeScreen.Presenter by lazy {
        StoryResumePresenter(this, rxPlaces)
    }

    /**
     * Every read asks the presenter again, and onDescriptionChanged writes the description through
     * this property.
     */
    private val contentData: ContentEntity
        get() = presenter.getContentData()


    /**
     * The place is always replaced with the profile's default location, even when the passed
     * entity already had one; with no argument a new ContentEntity gets that location.
     */
    override fun getStoryData(): ContentEntity {
        return (arguments?.getParcelable<ContentEntity>(EXTRA_STORY) ?: ContentEntity()).apply {
            this.place = profileProvider.defaultLocation
        }
    }

    /**
     * Null when the fragment was made with instance(entity).
     */
    override fun extractDraft(): DraftEntity? {
        return arguments?.getParcelable("draft")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUi()
        presenter.onAttach()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result from the video trimmer counts; a cancelled result, another
        // request code or a missing "trim.video.path" extra is ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == VIDEO_TRIMMER_REQUEST_CODE) {
            val filePath = data?.getStringExtra("trim.video.path")
            if (filePath != null) {
                presenter.onCoverCreated(filePath)
            }
        }
    }

    /**
     * Post views are set up only for posts; the location labels and the description field are
     * filled from the current content.
     */
    private fun setupUi() {
        if (contentData.isPost) {
            setupPostViews()
        }
        setupToolbar()
        setupClickListener()
        setupRecycler()
        setupStoryLocation(contentData.place?.title, contentData.place?.description)
        edtPostDescription.setText(contentData.description)
        setupBottomSheet()
    }

    private fun setupBottomSheet() {
        bottomSheetBehavior = BottomSheetBehavior.from(bottomLocationView)
        bottomSheetBehavior?.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Collapsing also hides the sheet view and the search keyboard;
                // onEditLocationClicked shows it again.
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    ViewExt.hideAnim(bottomLocationView)
                    searchView.hideKeyboard()
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        })
    }

    private fun addKeyboardVisibilityListener() {
        activity?.let {
            // Tied to viewLifecycleOwner so the listener follows the view's lifetime; it is
            // skipped while the fragment has no activity.
            KeyboardVisibilityEvent.setEventListener(
                    it,
                    viewLifecycleOwner,
                    onKeyboardEventChanges())
        }
    }

    // Hides the last locations grid while the keyboard is open
    private fun onKeyboardEventChanges() = object : KeyboardVisibilityEventListener {
        override fun onVisibilityChanged(isOpen: Boolean) {
            // Open keyboard hides the grid, a closed one shows it.
            ViewExt.manageVisibility(rvLastLocations, !isOpen)
        }
    }

    private fun setupRecycler() {
        rvList.layoutManager = LinearLayoutManager(rvList.context)
        rvList.adapter = controller.adapter

        // Previous places are laid out LAST_LOCATION_SPAN per row.
        rvLastLocations.layoutManager = GridLayoutManager(rvLastLocations.context, LAST_LOCATION_SPAN)
        rvLastLocations.adapter = controllerLastPlaces.adapter
    }

// ------------------------------------------
// View
// ------------------------------------------

    override fun searchNearbyPlaces() {
        controller.showNearby()
    }

    override fun showLastPlaces(places: List<PlaceEntity>) {
        controllerLastPlaces.setPlaces(places)
    }

    override fun observeTextChanges(): Observable<CharSequence> {
        // The presenter observes this stream of search text to drive place predictions.
        return searchView.textChanges
    }

    private fun setupPostViews() {
        ViewExt.show(layoutPostCaption)
        // The toolbar title is changed to the post caption title.
        toolbar.findViewById<AppCompatTextView>(R.id.tvTitle).setText(R.string.create_post)
    }

    override fun showPhotoFile(filePath: String) {
        context?.let {
            Glide.with(it).load(filePath).into(imgPreview)
        }
    }

    override fun showVideoFile(filePath: String) {
        context?.let {
            // A new player is built on every call. The previous one is released in showCover or
            // onDestroyView.
            val videoPlayerInstance = ExoPlayerFactory.newSimpleInstance(it, DefaultTrackSelector())
            videoPlayerInstance.playVideoFile(it, File(filePath))
            videoPlayerInstance.repeatMode = Player.REPEAT_MODE_ALL
            videoPlayerInstance.playWhenReady = true
            videoPreview.player = videoPlayerInstance
        }
        // Hiding the image and showing the video view happen even when no context was available to
        // build a player.
        imgPreview?.let { ViewExt.hide(it) }
        videoPreview?.let { ViewExt.showAnim(it) }
    }

    override fun showCover(path: String) {
        // The video view is hidden and its player released before the cover image is loaded into
        // the image view.
        imgPreview?.let { ViewExt.show(it) }
        videoPreview?.let { ViewExt.hide(it) }
        videoPreview?.player?.release()
        showPhotoFile(path)
    }

    override fun onResume() {
        super.onResume()
        activity?.hideKeyBoard()
        addKeyboardVisibilityListener()
        // Resumes playback paused by onPause or by onNextClicked.
        videoPreview.player?.playWhenReady = true
        // The analytics screen name depends on whether the content is a post or a story.
        sendScreenAnalytics(if (contentData.isPost) "Add_post_Create_Post" else "Add_story_Create_Story", "Create Story/Post")
    }

    override fun onPause() {
        // Paused here and played again in onResume; the player is released with the view.
        videoPreview.player?.playWhenReady = false
        super.onPause()
    }

    override fun onDestroyView() {
        videoPreview.player?.release()
        super.onDestroyView()
    }

    override fun setupStoryLocation(title: String?, description: String?) {
        tvLocationTitle.text = title
        tvLocationDescription.text = description
    }

    override fun showPlaces(predictions: List<PredictionEntity>, isNearby: Boolean) {
        controller.setPredictions(predictions, isNearby)
    }

    private fun setupToolbar() {
        toolbar.setNavigationOnClickListener { activity?.onBackPressed() }
        toolbar.inflateMenu(R.menu.menu_send_story)
        toolbar.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.navDelete -> {
                    // The media file is deleted before leaving the screen.
                    MediaFileHelper.deleteFile(contentData.mediaFilePath)
                    closeActivity()
                }
                R.id.navSaveToGallery -> {
                    MediaFileHelper.exportMediaToGallery(requireContext(), contentData.mediaFilePath)
                }
                R.id.navShare -> {
                    activity?.send(File(contentData.mediaFilePath.toString()))
                }
                else -> {
                }
            }
            // Returning false reports the menu item as not handled, whatever branch ran.
            false
        }
    }

    private fun closeActivity() {
        // A screen opened from a draft finishes its activity; otherwise the flow goes back to the
        // camera screen.
        if (extractDraft() == null) {
            getController()?.showCameraScreen()
        } else {
            activity?.finish()
        }
    }

    override fun launchHomeScreen() {
        getController()?.showHomeScreen()
    }


    private fun setupClickListener() {
        ViewExt.onClick(btnSaveAsDraft) {
            // The description is passed as read from the field at click time.
            presenter.saveDraft(ViewExt.stringText(edtPostDescription))
        }
        ViewExt.onClick(btnNext) {
            onNextClicked()
        }

        ViewExt.onClick(imgEditLocation) {
            onEditLocationClicked()
        }
        // Only a video has frames to pick a cover from.
        if (MediaFileHelper.isVideoUrl(contentData.mediaFilePath)) {
            ViewExt.onClick(containerPreview) {
                // This fragment is passed so the cover screen can deliver its result to
                // onActivityResult.
                getController()?.showSelectCoverScreen(this, contentData.mediaFilePath)
            }
        }

        // Choosing a search prediction fetches its details and collapses the sheet.
        controller.setListener { place ->
            onGooglePlaceClicked(place)
        }
        controllerLastPlaces.setListener {
            onLastPlaceClicked(it)
        }
        edtPostDescription.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                onDescriptionChanged()
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }
        })
        // Focusing the search field expands the sheet fully so results have room.
        searchView.searchEditText.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }

    private fun onNextClicked() {
        // A place counts as chosen only when it has a google_id; otherwise the dialog asks for a
        // location.
        if (contentData.place?.google_id != null) {
            getController()?.showCreationScreen(contentData)
            // Playback is paused while the next screen is on top.
            videoPreview.player?.playWhenReady = false
        } else {
            showEmptyPlaceDialog()
        }
    }

    private fun onLastPlaceClicked(googleId: String?) {
        // A null id skips the lookup but still collapses the sheet.
        googleId?.let {
            presenter.getPlaceDetails(it)
        }
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
    }


    private fun onEditLocationClicked() {
        ViewExt.showAnim(bottomLocationView)
        // The sheet opens half expanded; focusing search expands it further.
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HALF_EXPANDED
    }

    private fun onDescriptionChanged() {
        // When the text wraps to more lines than MAX_DESCRIPTION_LINES_COUNT, the last character
        // of the whole text is removed, not necessarily the one just typed, and the cursor moves
        // to the end. setText fires afterTextChanged again, which repeats this check.
        if (edtPostDescription.lineCount > MAX_DESCRIPTION_LINES_COUNT) {
            edtPostDescription.setText(edtPostDescription.text?.subSequence(0, edtPostDescription.length() - 1)?.toString())
            edtPostDescription.setSelection(edtPostDescription.length())
            context?.toastColored(R.string.too_long, R.color.colorAccent)
        } else {
            // Only text within the line limit is stored in the content.
            contentData.description = ViewExt.getString(edtPostDescription)
        }
    }

    private fun onGooglePlaceClicked(place: PredictionEntity) {
        // The presenter fetches the chosen prediction's details.
        presenter.getPlaceDetails(place)
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    override fun onDraftSaved() {
        // After a draft is saved the flow goes to the home screen.
        getController()?.showHomeScreen()
    }

    private fun getController(): ResumeNavController? {
        // Returns null when the host activity does not implement ResumeNavController.
        return (activity as? ResumeNavController)
    }

    private fun showEmptyPlaceDialog() {
        val text = getString(R.string.location_field_is_required_dialog)
        InfoDialog.instance()
                .setMessage(text)
                .setPositiveButton {
                    // Confirming reopens the location sheet so a place can be picked.
                    onEditLocationClicked()
                }
                .show(requireActivity().supportFragmentManager, "InfoDialog")
    }
}
