/*
 * Lists the user's posts for editing and lets each one be re-captioned, relocated, given a new
 * video cover, deleted or saved to the device. The fragment forwards taps and search text to the
 * presenter. The presenter answers through the EditPostScreen.View methods, which fill three Epoxy
 * controllers: posts, place predictions and recent places. Editing a location takes two steps: the
 * post id is handed to the presenter before the bottom sheet opens, then a place pick goes to
 * presenter.getPlaceDetails and the result comes back through updatePostLocation. The bottom
 * sheet's state decides whether the picker, the search field and the keyboard are shown.
 */
package com.milaren.app.presentation.edit.fragments.posts

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.PopupMenu

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.app.basemodule.extensions.hideAnim
import com.app.basemodule.extensions.manageVisibility
import com.app.basemodule.extensions.showAnim
import com.app.basemodule.extensions.toastColored
import com.milaren.app.R
import com.milaren.app.domain.entity.PredictionEntity
import com.milaren.app.domain.entity.placeinfo.PlaceEntity
import com.milaren.app.domain.entity.posts.PostEntity
import com.milaren.app.presentation.addStory.editor.fragments.selectLocation.epoxy.LastPlacesController
import com.milaren.app.presentation.addStory.editor.fragments.selectLocation.epoxy.PredictionsController
import com.milaren.app.presentation.addStory.editor.fragments.selectLocation.places.IRxPlaces
import com.milaren.app.presentation.addStory.editor.fragments.selectLocation.places.RxPlaces
import com.milaren.app.presentation.base.BaseScrollableFragment
import com.milaren.app.presentation.dialog.EditCaptionDialog
import com.milaren.app.presentation.edit.fragments.posts.epoxy.PostsEditionController
import com.milaren.app.presentation.edit.fragments.posts.mvp.EditPostScreen
import com.milaren.app.presentation.edit.fragments.posts.mvp.EditPostsPresenter
import com.milaren.app.presentation.edit.interfaces.EditProfileNavController
import com.milaren.app.utils.NotificationHelper
import com.milaren.app.utils.VIDEO_TRIMMER_REQUEST_CODE
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.BottomSheetCallback
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_COLLAPSED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HALF_EXPANDED

import io.reactivex.Observable

import kotlinx.android.synthetic.main.fragment_edit_posts.*

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener

class EditPostsFragment : BaseScrollableFragment(), EditPostScreen.View {

    companion object {
        fun instance() = EditPostsFragment()
    }

    override val layoutRes: Int
        get() = R.layout.fragment_edit_posts

    private val controller = PostsEditionController()
    private val controllerPlaces = PredictionsController()
    private val controllerLastPlaces = LastPlacesController()

    /**
     * Lazy because requireContext() throws before the fragment is attached, so the instance is
     * only built once the presenter first needs it.
     */
    private val rxPlaces: IRxPlaces by lazy { RxPlaces(requireContext()) }
    /**
     * Built on first access, which happens no later than presenter.onAttach() in onViewCreated, so
     * the fragment is attached by then.
     */
    private val presenter: EditPostScreen.Presenter by lazy {
        EditPostsPresenter(
            this,
            rxPlaces
        )
    }

    private var downloadReceiver: BroadcastReceiver? = null
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null

    /**
     * Views, recyclers and listeners are set up before presenter.onAttach(), so any View callback
     * the presenter makes on attach finds the controllers and views ready.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUi()
        setupClickListeners()
        presenter.onAttach()
    }

    override fun onResume() {
        super.onResume()
        sendScreenAnalytics("My_Profile_Edit posts", "Profile")
    }

    override fun onDestroy() {
        // Unregisters only when a receiver has been stored in downloadReceiver.
        downloadReceiver?.let { activity?.unregisterReceiver(it) }
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only a successful result from the video trimmer is handled. If the path extra is
        // missing, the presenter is not called.
        if (resultCode == Activity.RESULT_OK && requestCode == VIDEO_TRIMMER_REQUEST_CODE) {
            val uri = data?.getStringExtra("trim.video.path")
            uri?.let { presenter.onCoverCreated(it) }
        }
    }

    override fun searchNearbyPlaces() {
        controllerPlaces.showNearby()
    }

    override fun showLastPlaces(places: List<PlaceEntity>) {
        controllerLastPlaces.setPlaces(places)
    }

    override fun showPlaces(predictions: List<PredictionEntity>, isNearby: Boolean) {
        controllerPlaces.setPredictions(predictions, isNearby)
    }

    override fun updatePostLocation(postId: Long?, title: String?) {
        controller.updatePostLocation(postId, title)
    }

    /**
     * The presenter subscribes to this stream to run place searches as the user types.
     */
    override fun observeTextChanges(): Observable<CharSequence> {
        return searchView.textChanges
    }

    /**
     * Hands the given post ids back to the calling activity under "extra.posts" with RESULT_OK.
     */
    override fun setResult(ids: LongArray) {
        activity?.setResult(
            Activity.RESULT_OK,
            Intent().putExtra("extra.posts", ids)
        )
    }

    override fun onVideoSaved(path: String) {
        activity?.toastColored(R.string.saved)
        NotificationHelper.showFileDownloadedNotification(requireContext(), path)
    }

    override fun loadMore() {
        presenter.loadMore()
    }

    override fun showPosts(items: List<PostEntity>) {
        controller.showPosts(items)
    }

    override fun openSelectCoverScreen(videoFile: String) {
        getController()?.showSelectCoverScreen(this, videoFile)
    }

    /**
     * A null activity yields null. A host that does not implement EditProfileNavController makes
     * the cast throw, so the host must implement it.
     */
    private fun getController() = activity as EditProfileNavController?

    private fun setupUi() {
        setupBottomSheet()
        addKeyboardVisibilityListener()
        setupRecyclers()
    }

    private fun setupClickListeners() {
        toolbar.setNavigationOnClickListener { activity?.onBackPressed() }

        controller.setListener(object : PostsEditionController.Listener {
            override fun onEditPostClicked(post: PostEntity?, view: View) {
                // Posts without an id get no menu. This is what keeps post.id non-null inside
                // showPopup.
                post?.id?.let { showPopup(post, view) }
            }
        })

        controllerPlaces.setListener { place -> onGooglePlaceClicked(place) }
        controllerLastPlaces.setListener { placeId -> onLastPlaceClicked(placeId) }

        // Focusing the search field expands the sheet to full height, which leaves room for the
        // results and the keyboard.
        searchView.searchEditText.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) bottomSheetBehavior?.state = STATE_EXPANDED
        }
    }

    /**
     * Collapsing the sheet fires onStateChanged in setupBottomSheet, which hides the picker and
     * the keyboard.
     */
    private fun onGooglePlaceClicked(place: PredictionEntity) {
        presenter.getPlaceDetails(place)
        bottomSheetBehavior?.state = STATE_COLLAPSED
    }

    /**
     * A null placeId skips the lookup, but the sheet still collapses and closes the picker.
     */
    private fun onLastPlaceClicked(placeId: String?) {
        placeId?.let { presenter.getPlaceDetails(placeId) }
        bottomSheetBehavior?.state = STATE_COLLAPSED
    }

    private fun setupRecyclers() {
        rvList.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = controllerPlaces.adapter
        }

        rvLastLocations.apply {
            // Recent places are shown as a grid of four columns.
            layoutManager = GridLayoutManager(context, 4)
            adapter = controllerLastPlaces.adapter
        }

        // The endless-scroll setup gets the same manager instance that rvPosts uses below, so it
        // reads positions from the list it is watching.
        val linearLayoutManager = LinearLayoutManager(context)
        setupEndlessScrollListener(linearLayoutManager, rvPosts)

        rvPosts.apply {
            layoutManager = linearLayoutManager
            adapter = controller.adapter
        }
    }

    /**
     * The menu is anchored to the view that was tapped in the post row.
     */
    private fun showPopup(post: PostEntity, view: View) {
        val popMenu = PopupMenu(context, view)
        popMenu.inflate(R.menu.menu_edit_post)

        popMenu.setOnMenuItemClickListener { menuItem ->
            when (menuItem.itemId) {
                // post.id is non-null here because onEditPostClicked opens the popup only when the
                // id is set.
                R.id.menuCaption -> showEditCaptionDialog(post.id!!, post.text)
                R.id.menuLocation -> showSelectLocationScreen(post.id)
                R.id.menuCover -> presenter.editCover(requireContext(), post.mediaUrl, post.id)
                R.id.menuDelete -> presenter.deletePost(post.id)
                R.id.menuSave -> presenter.savePost(requireContext(), post.mediaUrl)
            }
            // Returning true marks every item click as handled, including ids not listed above.
            true
        }

        popMenu.show()
    }

    /**
     * The post id is stored before the sheet appears. The sheet opens half expanded and only
     * reaches full height once the search field takes focus.
     */
    private fun showSelectLocationScreen(id: Long?) {
        presenter.setEditLocationPostId(id)
        bottomLocationView.showAnim()
        bottomSheetBehavior?.state = STATE_HALF_EXPANDED
    }

    private fun setupBottomSheet() {
        bottomSheetBehavior = BottomSheetBehavior.from(bottomLocationView)
        bottomSheetBehavior?.addBottomSheetCallback(object : BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {}

            // Only the collapsed state is acted on. It hides the picker with an animation and
            // closes the keyboard, whether the collapse came from a place pick or from a drag.
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == STATE_COLLAPSED) {
                    bottomLocationView.hideAnim()
                    searchView.hideKeyboard()
                }
            }
        })
    }

    /**
     * Tying the listener to viewLifecycleOwner drops it with the view, so it never touches
     * rvLastLocations after the view is destroyed. With no activity, no listener is set.
     */
    private fun addKeyboardVisibilityListener() {
        activity?.let {
            KeyboardVisibilityEvent.setEventListener(
                it,
                viewLifecycleOwner,
                onKeyboardEventChanges()
            )
        }
    }

    // Hides the recent locations grid while the keyboard is open
    private fun onKeyboardEventChanges() = object : KeyboardVisibilityEventListener {
        // isOpen true hides the grid and false shows it again, because the flag is inverted before
        // being passed on.
        override fun onVisibilityChanged(isOpen: Boolean) {
            rvLastLocations.manageVisibility(!isOpen)
        }
    }

    /**
     * A null caption becomes an empty string, so the dialog opens blank. The saved text goes to
     * the presenter with the post id captured here.
     */
    private fun showEditCaptionDialog(postId: Long, caption: String?) {
        EditCaptionDialog.instance()
            .setCaption(caption.orEmpty())
            .setListener { presenter.updateCaption(postId, newCaption = it) }
            .show(requireActivity().supportFragmentManager, "EditCaptionDialog")
    }
}
