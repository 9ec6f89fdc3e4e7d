/*
 * Callbacks that editor fragments use to leave the editor, implemented by EditorActivity.
 */
package com.milaren.app.presentation.addStory.editor

import androidx.fragment.app.Fragment

interface EditorNavController {
    fun showSelectLocationScreen(imagePath: String, audioTrack: String? = null, isMuted: Boolean = false, thumbPath: String? = null)
    fun showCameraScreen()
    fun showSoundCloudScreen(fragment: Fragment)
}
