/*
 * Regular, non-post camera screen built on the CameraView library. It wires the buttons to close,
 * gallery, flash, facing and capture actions. CameraView callbacks are turned into calls to
 * showFiltersScreen. A photo is written to a temp file before it is passed on, while a recorded
 * video goes on with videoFile.path. A trimmed video comes back through onActivityResult.
 * isCameraInProcess blocks a second photo tap while one is being taken.
 */
package com.milaren.app.presentation.addStory.camera.fragments.camera

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.app.basemodule.extensions.hide
import com.app.basemodule.extensions.manageVisibility
import com.app.basemodule.extensions.onClick
import com.app.basemodule.extensions.show
import com.milaren.app.R
import com.milaren.app.presentation.addStory.camera.fragments.base.BaseCameraFragment
import com.milaren.app.presentation.custom.CameraButton
import com.milaren.app.utils.MediaFileHelper
import com.milaren.app.utils.VIDEO_TRIMMER_REQUEST_CODE
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.VideoResult
import com.otaliastudios.cameraview.controls.Facing
import com.otaliastudios.cameraview.controls.Flash
import kotlinx.android.synthetic.main.fragment_camera.*

import java.io.File

class CameraFragment : BaseCameraFragment() {

  companion object {
    private const val TAG = "CameraFragment"

    fun instance(): CameraFragment {
      return CameraFragment()
    }
  }

  override fun isPostInstance() = false
  override val layoutRes: Int
    get() = R.layout.fragment_camera

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?
  ) {
    super.onViewCreated(view, savedInstanceState)
    setupClickListeners()
  }

  override fun onActivityResult(
    requestCode: Int,
    resultCode: Int,
    data: Intent?
  ) {
    super.onActivityResult(requestCode, resultCode, data)

    // Only a successful result for VIDEO_TRIMMER_REQUEST_CODE is handled; a cancel or any other
    // request code falls into the empty branch.
    when (resultCode == RESULT_OK && requestCode == VIDEO_TRIMMER_REQUEST_CODE) {
      true -> {
        val trimVideoPath = data?.getStringExtra("trim.video.path")

        // When data is null or the extra is absent, trimVideoPath is null and nothing happens.
        trimVideoPath?.let { path ->
          showFiltersScreen(path)
        }
      }
      false -> {}
    }
  }

  override fun setupCamera() {
    with(camera) {
      addCameraListener(object : CameraListener() {

        override fun onVideoRecordingStart() {
          super.onVideoRecordingStart()
          btnShootPhotoOrVideo.startVideoButtonAnimation()
        }

        override fun onVideoRecordingEnd() {
          super.onVideoRecordingEnd()
          btnShootPhotoOrVideo.endVideoButtonAnimation()
        }

        override fun onPictureTaken(result: PictureResult) {
          super.onPictureTaken(result)
          // If the fragment is no longer attached, context is null and the callback returns early:
          // no file is written and the button is not re-enabled here.
          saveResult(MediaFileHelper.createTempFile(this@CameraFragment.context ?: return, false), result)
        }

        override fun onVideoTaken(result: VideoResult) {
          super.onVideoTaken(result)
          showFiltersScreen(videoFile.path)
          enableCameraButtonWithDelay()
        }
      })
    }
  }

  override fun changeCamera() {
    // toggleFacing returns the facing just switched to. On the front camera both flash buttons are
    // hidden; on the back camera only btnCameraFlashOff is shown again.
    when (camera.toggleFacing()) {
      Facing.FRONT -> {
        btnCameraFlashOff.hide()
        btnCameraFlashOn.hide()
      }
      else -> {
        btnCameraFlashOff.show()
      }
    }
  }

  // Private methods
  private fun saveResult(
    file: File,
    result: PictureResult
  ) = result.toFile(file) { result ->
    result?.let { showFiltersScreen(it.absolutePath, false) }
    enableCameraButtonWithDelay()
  }

  private fun takePicture() {
    // The flag is set before capture begins, so repeated taps are ignored until the capture flow
    // clears it.
    if (isCameraInProcess.not()) {
      isCameraInProcess = true
      with(camera) {
        // The front camera takes a snapshot of the preview, while the back camera uses a full
        // picture capture.
        when (facing == Facing.FRONT) {
          true -> takePictureSnapshot()
          false -> takePicture()
        }
      }
    }
  }

  // Setup click listeners
  private fun setupClickListeners() {
    btnClose onClick {
      activity?.finish()
    }
    btnGallery.setOnClickListener {
      presenter.loadGallery(false)
    }
    btnChangeCamera onClick {
      changeCamera()
    }
    // The two flash buttons mirror the current mode: tapping the visible one flips the flash and
    // swaps which button is shown.
    btnCameraFlashOn onClick {
      camera.flash = Flash.OFF
      it.manageVisibility(false)
      btnCameraFlashOff.manageVisibility(true)
    }
    btnCameraFlashOff onClick {
      camera.flash = Flash.ON
      it.manageVisibility(false)
      btnCameraFlashOn.manageVisibility(true)
    }
    btnShootPhotoOrVideo.setListener(object : CameraButton.Listener {

      override fun onStartVideoEvent() {
        with(camera) {
          // Flash ON is swapped for TORCH while recording; onEndVideoEvent sets it back to ON, so
          // the chosen flash mode is kept for photos.
          when (flash == Flash.ON) {
            true -> flash = Flash.TORCH
            false -> {}
          }
          startVideoRecord()
          // The lock hint shows only during recording. onVideoRecordLock swaps it for the stop
          // icon, and ending the recording hides both.
          imgLock.show()
        }
      }

      override fun onEndVideoEvent() {
        with(camera) {
          when (flash == Flash.TORCH) {
            true -> flash = Flash.ON
            false -> {}
          }
          stopVideoRecord()
          imgLock.hide()
          imgStopRecord.hide()
        }
      }

      override fun onTakePictureEvent() {
        takePicture()
      }

      override fun onVideoRecordLock() {
        imgLock.hide()
        imgStopRecord.show()
      }
    })
  }
}
