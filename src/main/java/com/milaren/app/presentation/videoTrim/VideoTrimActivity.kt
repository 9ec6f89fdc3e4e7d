/*
 * Shows one video either in the trimming screen or in the cover-picking screen, chosen by a
 * boolean intent flag. Both launchers start the activity for a result from a fragment with the
 * same request code, so the result goes back to that fragment. The video path and flag are read
 * lazily from the intent. The chosen fragment is added to the container only on first creation,
 * and the transition hooks set the slide animations.
 */
package com.milaren.app.presentation.videoTrim

import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout

import androidx.fragment.app.Fragment

import com.app.basemodule.extensions.supportFragmentTransaction
import com.milaren.app.R
import com.milaren.app.presentation.base.BaseCoreActivity
import com.milaren.app.presentation.videoTrim.fragments.selectCover.SelectCoverFragment
import com.milaren.app.presentation.videoTrim.fragments.trim.VideoTrimFragment
import com.milaren.app.utils.VIDEO_TRIMMER_REQUEST_CODE

class VideoTrimActivity : BaseCoreActivity() {

    companion object {
        private const val EXTRA_IS_COVER_INSTANCE = "cover.instance"
        const val EXTRA_VIDEO = "video.path"
        const val TRIM_PATH_EXTRA = "trim.video.path"

        /**
         * No cover flag is set, so showFragment falls back to VideoTrimFragment.
         */
        fun launchForTrimResult(fragment: Fragment, videoPath: String) {
            val intent = Intent(fragment.context, VideoTrimActivity::class.java)
                .putExtra(EXTRA_VIDEO, videoPath)
            fragment.startActivityForResult(intent, VIDEO_TRIMMER_REQUEST_CODE)
        }

        /**
         * The request code is the same as the trim launcher's. The extra boolean is what makes
         * showFragment pick SelectCoverFragment.
         */
        fun launchForCoverResult(fragment: Fragment, videoPath: String) {
            val intent = Intent(fragment.context, VideoTrimActivity::class.java)
                .putExtra(EXTRA_VIDEO, videoPath)
                .putExtra(EXTRA_IS_COVER_INSTANCE, true)
            fragment.startActivityForResult(intent, VIDEO_TRIMMER_REQUEST_CODE)
        }
    }

    /**
     * A missing extra becomes an empty path, which is passed to the fragment unchanged.
     */
    private val videoPath by lazy { intent.getStringExtra(EXTRA_VIDEO) ?: "" }
    private val isCoverInstance by lazy { intent.getBooleanExtra(EXTRA_IS_COVER_INSTANCE, false) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragments_container)

        // After recreation the fragment manager restores the existing fragment, so adding one here
        // again would stack a second copy in the container.
        if (savedInstanceState == null) showFragment()
    }

    private fun showFragment() {
        changeFragment(if (isCoverInstance) SelectCoverFragment.instance(videoPath) else VideoTrimFragment.instance(videoPath))
    }

    private fun changeFragment(fragment: Fragment) {
        supportFragmentTransaction {
            // Uses add rather than replace because this runs only when the container is still
            // empty.
            add(findViewById<FrameLayout>(R.id.fragmentContainer).id, fragment)
        }
    }

    /**
     * Opening slides the new screen in from the right.
     */
    override fun enterPendingTransition() {
        overridePendingTransition(R.anim.right_in, R.anim.left_out)
    }

    /**
     * Closing reverses the opening slide.
     */
    override fun exitPendingTransition() {
        overridePendingTransition(R.anim.left_in, R.anim.right_out)
    }
}
