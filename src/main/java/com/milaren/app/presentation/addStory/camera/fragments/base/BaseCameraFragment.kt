/*
 * Base fragment for the capture screen that subclasses extend with their own camera setup, camera
 * switching and post-versus-story choice. After the view is created it wires the camera view, a
 * gallery bottom sheet holding a grid, and touch gestures. On each resume it checks permissions
 * and either opens the camera or shows a permission dialog, whose dismissal opens the camera or
 * finishes the activity. Video recording hides the capture controls and sets isCameraInProcess to
 * block re-entry; enableCameraButtonWithDelay clears it again. Gallery taps lead to a trim prompt
 * or to the filters screen through CameraNavController.
 */
package com.milaren.app.presentation.addStory.camera.fragments.base

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.app.basemodule.extensions.hideAnim
import com.app.basemodule.extensions.showAnim
import com.milaren.app.R
import com.milaren.app.data.GalleryFiles
import com.milaren.app.domain.features.GetGalleryMedia
import com.milaren.app.presentation.addStory.camera.CameraNavController
import com.milaren.app.presentation.addStory.camera.fragments.camera.epoxy.GalleryController
import com.milaren.app.presentation.addStory.camera.fragments.camera.mvp.CameraViewPresenter
import com.milaren.app.presentation.addStory.camera.fragments.camera.mvp.CameraViewScreen
import com.milaren.app.presentation.base.BaseCoreFragment
import com.milaren.app.presentation.custom.CameraButton
import com.milaren.app.presentation.dialog.CameraPermissionsDialog
import com.milaren.app.presentation.dialog.InfoDialog
import com.milaren.app.utils.MAX_VIDEO_DURATION_MILLS
import com.milaren.app.utils.MediaFileHelper
import com.milaren.app.utils.SHOW_CAMERA_SCREEN_INFO_DURATION
import com.milaren.app.utils.SwipeCameraZoomGestureDetector
import com.milaren.app.utils.permissions.PermissionsHelper
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.controls.Facing

import java.io.File
import java.util.ArrayList

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Subclasses must implement changeCamera, setupCamera and isPostInstance; setupCamera runs during
 * onViewCreated before the bottom sheet and recycler exist.
 */
abstract class BaseCameraFragment : BaseCoreFragment(), CameraViewScreen.View {

    companion object {
        const val GALLERY_GRID_SPAN = 3
        const val GALLERY_ANIM_DURATION = 400L
        /**
         * Zoom change applied per swipe callback, so one zoom-in from 0.5 gives 0.52.
         */
        const val CAMERA_ZOOM_STEP = 0.02f

        /**
         * Only used as the number shown in the too-long message; the recording limit itself comes
         * from MAX_VIDEO_DURATION_MILLS.
         */
        private const val MAX_VIDEO_DURATION = 60
    }

    protected val permissionHelper: PermissionsHelper by lazy {
        PermissionsHelper(this)
    }

    /**
     * Built on first access together with loadGallery, which needs requireContext, so first use
     * must happen while the fragment is attached.
     */
    protected val presenter: CameraViewScreen.Presenter by lazy {
        CameraViewPresenter(this, loadGallery)
    }

    private val loadGallery: GetGalleryMedia by lazy {
        GetGalleryMedia(requireContext())
    }

    private var permissionDialog: CameraPermissionsDialog? = null
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null

    /**
     * Also needs an attached context; setupRecycler forces its creation during onViewCreated.
     */
    protected val controller: GalleryController by lazy {
        GalleryController(requireContext())
    }

    /**
     * Null when the host activity is not a CameraNavController, and every navigation call then
     * does nothing.
     */
    protected val navController get() = activity as? CameraNavController

    /**
     * Set true by startVideoRecord and cleared here only by enableCameraButtonWithDelay; while
     * true, further startVideoRecord calls are ignored.
     */
    protected var isCameraInProcess = false
    /**
     * Assigned in startVideoRecord just before recording starts.
     */
    protected lateinit var videoFile: File

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()
        setupListeners()
    }

    private fun setupViews() {
        setupCamera()
        setupBottomSheet()
        setupRecycler()
    }

    /**
     * Handler() binds to the calling thread's looper, so call this from the main thread; the view
     * is hidden timeLong milliseconds after being shown.
     */
    protected fun showAndHide(view: View?, timeLong: Long) {
        view?.showAnim()
        Handler().postDelayed({
            view?.hideAnim()
        }, timeLong)
    }

    private fun setupRecycler() {
        requireView().findViewById<RecyclerView>(R.id.rvList).apply {
            layoutManager = GridLayoutManager(context, GALLERY_GRID_SPAN)
            adapter = controller.adapter
        }
        // canTrimVideo selects the yes/no trim prompt; otherwise the file goes straight to filters
        // with its own isVideo flag.
        controller.setOnClickListener(object : GalleryController.Listener {
            override fun onThumbClick(path: String, isVideo: Boolean, canTrimVideo: Boolean) {
                if (canTrimVideo) {
                    showTrimVideoDialog(path)
                } else {
                    showFiltersScreen(File(path).absolutePath, isVideo)
                }
            }

            override fun onVideoDurationTooLong(path: String) {
                showTooLongDialog(path)
            }
        })
    }

    /**
     * Collapsing the sheet also hides the sheet view with an animation, so showGallery must show
     * it again before expanding.
     */
    private fun setupBottomSheet() {
        bottomSheetBehavior = BottomSheetBehavior.from(requireView().findViewById<View>(R.id.bottomGallery))
        bottomSheetBehavior?.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    requireView().findViewById<View>(R.id.bottomGallery).hideAnim()
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {

            }
        })
    }

    abstract fun changeCamera()

    abstract fun setupCamera()

    abstract fun isPostInstance(): Boolean

    /**
     * Uses safe calls throughout, so it does nothing when the view is already gone; it re-shows
     * exactly the controls that startVideoRecord hides but leaves isCameraInProcess untouched.
     */
    protected fun stopVideoRecord() {
        view?.findViewById<CameraView>(R.id.camera)?.stopVideo()

        view?.findViewById<AppCompatImageView>(R.id.btnClose)?.showAnim()
        view?.findViewById<CoordinatorLayout>(R.id.containerFlash)?.showAnim()
        view?.findViewById<AppCompatImageView>(R.id.btnGallery)?.showAnim()
        view?.findViewById<AppCompatImageView>(R.id.btnChangeCamera)?.showAnim()
        view?.findViewById<LinearLayout>(R.id.layoutButtons)?.showAnim()
        view?.findViewById<AppCompatTextView>(R.id.tvSelectedAudio)?.showAnim()
    }

    protected fun startVideoRecord() {
        if (!isCameraInProcess) {
            isCameraInProcess = true
            context?.let {
                videoFile = MediaFileHelper.createTempFile(it, true)
            }

            val camera = requireView().findViewById<CameraView>(R.id.camera)
            // Back camera on a post uses takeVideo; front camera, or any story, uses
            // takeVideoSnapshot. Both stop at MAX_VIDEO_DURATION_MILLS.
            if (camera.facing != Facing.FRONT && isPostInstance()) {
                camera.takeVideo(videoFile, MAX_VIDEO_DURATION_MILLS)
            } else {
                camera.takeVideoSnapshot(videoFile, MAX_VIDEO_DURATION_MILLS)
            }

            // Unlike stopVideoRecord, requireView here throws if the view no longer exists.
            requireView().findViewById<View>(R.id.btnClose).hideAnim()
            requireView().findViewById<View>(R.id.containerFlash).hideAnim()
            requireView().findViewById<View>(R.id.btnGallery).hideAnim()
            requireView().findViewById<View>(R.id.btnChangeCamera).hideAnim()
            view?.findViewById<LinearLayout>(R.id.layoutButtons)?.hideAnim()
            view?.findViewById<AppCompatTextView>(R.id.tvSelectedAudio)?.hideAnim()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupListeners() {
        // Swipes adjust zoom through onZoomChanged and a double tap switches cameras via the
        // subclass.
        val listener = object : SwipeCameraZoomGestureDetector() {
            override fun onZoomChanged(added: Boolean) {
                updateCameraZoom(added)
            }

            override fun onDoubleTap(e: MotionEvent): Boolean {
                changeCamera()
                return super.onDoubleTap(e)
            }
        }
        val gestureDetector = GestureDetector(context, listener)
        // Returns the detector's result so the touch is consumed only when a gesture handled it.
        val onTouchListener = View.OnTouchListener { _, event ->
            gestureDetector.onTouchEvent(event)
        }
        view?.findViewById<CameraView>(R.id.camera)?.setOnTouchListener(onTouchListener)
    }

    /**
     * Each call moves zoom by one CAMERA_ZOOM_STEP in the direction the swipe reported.
     */
    private fun updateCameraZoom(added: Boolean) {
        val camera = requireView().findViewById<CameraView>(R.id.camera)
        if (added) {
            camera.zoom += CAMERA_ZOOM_STEP
        } else {
            camera.zoom -= CAMERA_ZOOM_STEP
        }
    }

    /**
     * Runs on every resume, so returning from settings or another screen re-checks permission and
     * reopens the camera if it was closed.
     */
    override fun onResume() {
        super.onResume()
        checkCameraPermission()
        setCameraButtonParams()
        sendScreenAnalytics(if (isPostInstance()) "Add_post" else "Add_story", "Create Story/Post")
    }

    /**
     * Resets the shoot button to the large_80 size in both dimensions; requestLayout makes the new
     * params take effect.
     */
    private fun setCameraButtonParams() {
        requireView().findViewById<CameraButton>(R.id.btnShootPhotoOrVideo).layoutParams.width = resources.getDimensionPixelSize(R.dimen.large_80)
        requireView().findViewById<CameraButton>(R.id.btnShootPhotoOrVideo).layoutParams.height = resources.getDimensionPixelSize(R.dimen.large_80)
        requireView().findViewById<CameraButton>(R.id.btnShootPhotoOrVideo).requestLayout()
    }

    /**
     * The 2000 ms wait runs on Default and the flag is cleared back on Main, so recording can
     * start again two seconds after this is called.
     */
    protected fun enableCameraButtonWithDelay() {
        GlobalScope.launch(Dispatchers.Main) {
            withContext(Dispatchers.Default) {
                delay(2000L)
            }
            isCameraInProcess = false
        }
    }

    /**
     * Replaces the grid contents, animates the sheet in over 400 ms, half-expands it and scrolls
     * back to the first item.
     */
    override fun showGallery(items: ArrayList<GalleryFiles>) {
        controller.setItems(items)

        requireView().findViewById<View>(R.id.bottomGallery).showAnim(GALLERY_ANIM_DURATION)
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HALF_EXPANDED
        requireView().findViewById<RecyclerView>(R.id.rvList).scrollToPosition(0)
    }

    private fun checkCameraPermission() {
        val isGranted = permissionHelper.isPermissionsForCreateStoryGranted()

        if (isGranted) {
            // Comparing with false skips the open when the camera view is missing, since the safe
            // call then yields null.
            if (view?.findViewById<CameraView>(R.id.camera)?.isOpened == false) {
                openCamera()
            }
        } else {
            // Using != true shows the dialog both when none exists yet and when it exists but is
            // not visible, avoiding a second show.
            if (permissionDialog?.isVisible != true) {
                showPermissionDialog()
            }
        }
    }

    /**
     * The lifecycle owner is set before open so the camera follows this fragment's lifecycle; the
     * info text is then flashed for SHOW_CAMERA_SCREEN_INFO_DURATION.
     */
    private fun openCamera() {
        view?.findViewById<CameraView>(R.id.camera)?.setLifecycleOwner(this)
        view?.findViewById<CameraView>(R.id.camera)?.open()
        showAndHide(view?.findViewById(R.id.tvInfoScreen), SHOW_CAMERA_SCREEN_INFO_DURATION)
    }

    private fun showPermissionDialog() {
        sendScreenAnalytics("Add_permissions", "Create Story/Post")

        // The dialog is built once and reused, so its dismiss listener is attached only once.
        if (permissionDialog == null) {
            permissionDialog = CameraPermissionsDialog
                .instance()
                .setOnDismissListener {
                    onPermissionDialogDismiss()
                }
        }

        permissionDialog?.show(requireFragmentManager(), "CameraPermissionsDialog")
    }

    /**
     * Permission is checked again after the dialog closes: granted opens the camera, denied
     * finishes the activity, and an IllegalStateException from either path also finishes it.
     */
    private fun onPermissionDialogDismiss() {
        try {
            if (permissionHelper.isPermissionsForCreateStoryGranted()) {
                openCamera()
            } else {
                activity?.finish()
            }
        } catch (ex: IllegalStateException) {
            ex.printStackTrace()
            activity?.finish()
        }
    }

    /**
     * The positive button leads to trimming; the negative one only closes the dialog.
     */
    protected fun showTooLongDialog(path: String) {
        InfoDialog.instance()
            .setMessage(getString(R.string.must_trim_video_message, MAX_VIDEO_DURATION))
            .setNegativeButton(getString(R.string.cancel))
            .setPositiveButton {
                showTrimScreen(path)
            }
            .show(requireFragmentManager(), "InfoDialog")
    }

    /**
     * Collapsing first triggers the sheet callback, which hides the gallery before navigation.
     */
    private fun showTrimScreen(path: String) {
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
        navController?.showVideoTrimScreen(this, File(path).absolutePath)
    }

    /**
     * isVideo defaults to true, so the trim prompt's no path treats the file as a video.
     */
    protected fun showFiltersScreen(path: String, isVideo: Boolean = true) {
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
        navController?.showFiltersScreen(File(path).absolutePath, isVideo)
    }

    protected fun showTrimVideoDialog(path: String) {
        InfoDialog.instance()
            .setMessage(getString(R.string.trim_video_message))
            .setNegativeButton(getString(R.string.no)) {
                showFiltersScreen(path)
            }
            .setPositiveButton(getString(R.string.yes)) {
                // Goes to trimming directly without collapsing the sheet, unlike showTrimScreen.
                navController?.showVideoTrimScreen(this, File(path).absolutePath)
            }
            .show(requireFragmentManager(), "InfoDialog")
    }
}
