/*
 * Runs the camera flow. The boolean extra set by launch picks either the post camera fragment or
 * the regular one. The activity implements the navigation interface those fragments call, and
 * hands each screen change on to router. The mode is read from the intent on every call, so it
 * stays fixed for the activity's lifetime. The chosen fragment is added to fragmentContainer only
 * on first creation.
 */
package com.milaren.app.presentation.addStory.camera

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager

import androidx.fragment.app.Fragment

import com.app.basemodule.extensions.supportFragmentTransaction
import com.milaren.app.R
import com.milaren.app.presentation.addStory.camera.fragments.camera.CameraFragment
import com.milaren.app.presentation.addStory.camera.fragments.post.PostCameraFragment
import com.milaren.app.presentation.base.BaseCoreActivity
import kotlinx.android.synthetic.main.activity_fragments_container.*

class CameraActivity : BaseCoreActivity(), CameraNavController {

    companion object {
        /**
         * Key for the mode flag; isPostInstance reads it with a default of false, so an Intent
         * without it opens the regular camera.
         */
        const val EXTRA_IS_POST = "is.post"

        fun launch(context: Context, isPostInstance: Boolean = false) {
            Intent(context, CameraActivity::class.java)
                    .putExtra(EXTRA_IS_POST, isPostInstance)
                    .apply {
                        context.startActivity(this)
                    }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragments_container)
        // Runs only on a fresh start, because after recreation the fragment manager restores the
        // earlier fragment, and adding another would stack a second camera screen over it.
        if (savedInstanceState == null) showCameraScreen()
        hideSystemUI()
    }

    private fun hideSystemUI() {
        // FLAG_LAYOUT_NO_LIMITS lets the window lay out past the screen and system-bar bounds, so
        // the preview can cover the whole display.
        window.setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )
    }

    override fun showCameraScreen() {
        changeFragment(
            when (isPostInstance()) {
                true -> {
                    PostCameraFragment.instance()
                }
                false -> {
                    CameraFragment.instance()
                }
            }
        )
    }

    override fun showFiltersScreen(
        mediaUri: String,
        isVideo: Boolean,
        audioTrackTitle: String?
    ) {
        // The mode flag is passed along, so the filters screen learns whether the post camera or
        // the regular one sent the media.
        router.showFiltersScreen(
            this, mediaUri, isVideo,
            isPostInstance(),
            audioTrackTitle
        )
    }

    override fun showSoundCloudScreen(fragment: Fragment) {
        router.showSoundCloudScreen(fragment)
    }

    override fun showVideoTrimScreen(fragment: Fragment, path: String) {
        router.showVideoTrimScreen(fragment, path)
    }

    // Private methods
    private fun changeFragment(fragment: Fragment,
                               addToBackStack: Boolean = false,
                               withAnimation: Boolean = false) {
        // Uses add rather than replace, so each call puts the fragment on top of whatever the
        // container holds. showCameraScreen relies on the defaults: no back stack entry and no
        // animation.
        supportFragmentTransaction {
            if (addToBackStack) addToBackStack(fragment.tag)
            // The arguments are, in order, enter, exit, pop-enter and pop-exit animations, so
            // going back plays the reverse slide.
            if (withAnimation) setCustomAnimations(
                    R.anim.right_in,
                    R.anim.left_out,
                    R.anim.left_in,
                    R.anim.right_out
            )
            add(fragmentContainer.id, fragment)
        }
    }

    //Getters
    private fun isPostInstance(): Boolean {
        return intent.getBooleanExtra(EXTRA_IS_POST, false)
    }
}
