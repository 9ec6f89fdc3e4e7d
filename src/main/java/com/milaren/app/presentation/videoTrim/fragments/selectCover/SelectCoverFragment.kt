/*
 * Lets the user pick a cover frame with a seek bar that spans the video duration in milliseconds.
 * Each bar change does two things: it asks the presenter for the frame at the position rounded
 * down to a FRAMES_STEP multiple, and it slides the thumbnail along by setting its constraint
 * bias. showThumb drops frames that arrive for any position other than the current one. On
 * confirm, a new media file is created and the presenter writes the cover into it; onCoverCreated
 * then returns the path as TRIM_PATH_EXTRA and finishes the activity.
 */
package com.milaren.app.presentation.videoTrim.fragments.selectCover

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.widget.SeekBar

import androidx.constraintlayout.widget.ConstraintSet

import com.milaren.app.R
import com.milaren.app.presentation.videoTrim.VideoTrimActivity.Companion.EXTRA_VIDEO
import com.milaren.app.presentation.videoTrim.VideoTrimActivity.Companion.TRIM_PATH_EXTRA
import com.milaren.app.presentation.videoTrim.fragments.BaseVideoTrimFragment
import com.milaren.app.presentation.videoTrim.fragments.selectCover.mvp.SelectCoverPresenter
import com.milaren.app.presentation.videoTrim.fragments.selectCover.mvp.SelectCoverScreen
import com.milaren.app.utils.MediaFileHelper

import kotlinx.android.synthetic.main.fragment_video_cover_select.*

class SelectCoverFragment : BaseVideoTrimFragment(), SelectCoverScreen.View {

    companion object {
        /**
         * Stores the path under EXTRA_VIDEO, which is the key the base class reads back as
         * videoPath.
         */
        fun instance(videoPath: String): SelectCoverFragment {
            val fragment = SelectCoverFragment()
            val args = Bundle()

            args.putString(EXTRA_VIDEO, videoPath)
            fragment.arguments = args

            return fragment
        }
    }

    override val layoutRes: Int = R.layout.fragment_video_cover_select

    // Created on first use, which is the first bar change, duration callback or confirm.
    private val presenter by lazy { SelectCoverPresenter(this) }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initListeners()
    }

    override fun onResume() {
        super.onResume()
        // Sends the screen analytics on every resume, not just the first one.
        sendScreenAnalytics("Manage_preview", "Create Story/Post")
    }

    private fun initListeners() {
        progressBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // A frame is requested on every change, whether or not it came from the user.
                // Answers for positions the bar has already left are filtered out in showThumb.
                presenter.getFrame(videoPath, getTimeFrame())
                // For example, progress 2500 with max 10000 gives 0.25, which places the thumbnail
                // a quarter of the way along.
                val progressFraction = progress.toFloat() / progressBar.max
                setThumbPosition(progressFraction)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
    }

    private fun setThumbPosition(progressFraction: Float) {
        val constraintSet = ConstraintSet()
        // Copies the current constraints so that only the thumbnail's horizontal bias changes.
        constraintSet.clone(layoutCoverSelect)
        constraintSet.setHorizontalBias(R.id.layoutImgThumb, progressFraction)
        constraintSet.applyTo(layoutCoverSelect)
    }

    override fun onCoverCreated(coverPath: String) {
        setResultAndClose(coverPath)
    }

    private fun setResultAndClose(coverPath: String) {
        val intent = Intent().putExtra(TRIM_PATH_EXTRA, coverPath)
        // The result goes back to the fragment that called launchForCoverResult.
        activity?.setResult(Activity.RESULT_OK, intent)
        activity?.finish()
    }

    private fun getTimeFrame(): Long {
        val progress = progressBar.progress.toLong()
        // Rounds down to a FRAMES_STEP multiple, then scales by 1000. With a step of 500, progress
        // 1234 becomes 1000, which is returned as 1000000. The same rounding is used for requests
        // and for the check in showThumb, so the two match.
        return (progress - progress % SelectCoverPresenter.FRAMES_STEP) * 1000
    }

    override fun onConfirmClicked() {
        // The cover goes into a freshly created media file, and the presenter is given the frame
        // time picked on the bar.
        val mediaFile = MediaFileHelper.createMediaFile(requireContext(), false)
        presenter.createCover(videoPath, getTimeFrame(), mediaFile)
    }

    override fun onDurationCalculated(duration: Long) {
        // The bar range is the duration in milliseconds, so one step of progress is one
        // millisecond.
        progressBar.max = duration.toInt()

        // Frame loading starts as soon as the duration is known, before the user moves the bar.
        presenter.preloadFrames(videoPath, duration)
    }

    override fun showThumb(bitmap: Bitmap?, timeFrame: Long) {
        // A frame that comes back after the bar has moved to another position is ignored, so a
        // late answer can't overwrite a newer one.
        if (getTimeFrame() == timeFrame) {
            imgPreview.setImageBitmap(bitmap)
            imgThumb.setImageBitmap(bitmap)
        }
    }
}
