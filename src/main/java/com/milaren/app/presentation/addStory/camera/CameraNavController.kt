/*
 * Navigation contract that camera fragments call to change screens; CameraActivity implements it,
 * and audioTrackTitle defaults to null.
 */
package com.milaren.app.presentation.addStory.camera

import androidx.fragment.app.Fragment

interface CameraNavController {

  fun showCameraScreen()

  fun showFiltersScreen(
    mediaUri: String,
    isVideo: Boolean,
    audioTrackTitle: String? = null
  )

  fun showSoundCloudScreen(
    fragment: Fragment
  )

  fun showVideoTrimScreen(
    fragment: Fragment,
    path: String
  )

}
