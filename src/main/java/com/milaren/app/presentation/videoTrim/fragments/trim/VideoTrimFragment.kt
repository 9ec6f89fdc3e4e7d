/*
 * Lets the user pick a segment of a video with a range slider and hands it to the presenter for
 * trimming. Dragging pauses playback and updates a seconds label; releasing replays only the
 * chosen segment and records it in cropInfo as whole seconds. Once the duration is known, the
 * whole video becomes the default selection, so confirming without dragging sends the full length.
 * The presenter's result returns through onVideoFileTrimmed, which passes the new file's path back
 * to the hosting activity and finishes it.
 */
package com.milaren.app.presentation.videoTrim.fragments.trim

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.AppCompatTextView

import com.milaren.app.R
import com.milaren.app.presentation.videoTrim.fragments.BaseVideoTrimFragment
import com.milaren.app.presentation.videoTrim.fragments.trim.mvp.VideoTrimPresenter
import com.milaren.app.presentation.videoTrim.fragments.trim.mvp.VideoTrimScreen
import com.milaren.app.utils.extensions.playVideoFileRange

import idv.luchafang.videotrimmer.VideoTrimmerView

import java.io.File

import kotlin.Pair

class VideoTrimFragment : BaseVideoTrimFragment(), VideoTrimScreen.View {

    override val layoutRes: Int = R.layout.fragment_video_trim

    private val presenter by lazy { VideoTrimPresenter(this) }

    // Start and length of the selected range
    private var cropInfo: Pair<Long, Long>? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initListeners()
    }

    override fun onConfirmClicked() {
        // Does nothing while cropInfo is still null, that is, before the duration callback or a
        // finished drag has set it.
        cropInfo?.let { presenter.trimVideo(requireContext(), videoPath, it) }
    }

    private fun initListeners() {
        requireView().findViewById<VideoTrimmerView>(R.id.videoTrimmer)
            .setOnSelectedRangeChangedListener(object : VideoTrimmerView.OnSelectedRangeChangedListener {

                override fun onSelectRangeStart() {
                    // Pauses playback while a handle is being dragged; onSelectRangeEnd starts it
                    // again on the new range.
                    player?.playWhenReady = false
                }

                override fun onSelectRange(startMillis: Long, endMillis: Long) {
                    setSecondsInfo(endMillis - startMillis)
                }

                override fun onSelectRangeEnd(startMillis: Long, endMillis: Long) {
                    playMediaRange(startMillis, endMillis)
                    setCropInfo(startMillis, endMillis)
                }
            })
    }

    private fun setSecondsInfo(milliseconds: Long) {
        val tvTrimInfo = requireView().findViewById<AppCompatTextView>(R.id.tvTrimInfo)
        // toLong drops the fraction, so 2999 ms shows as 2.
        tvTrimInfo.text = getString(R.string.trim_seconds, (milliseconds / 1000f).toLong())
    }

    private fun setCropInfo(startMillis: Long, endMillis: Long) {
        val duration = endMillis - startMillis
        // Example: start 1500 and end 4700 give a duration of 3200 and the pair (1, 3), since each
        // value is truncated to whole seconds.
        cropInfo = Pair((startMillis / 1000f).toLong(), (duration / 1000f).toLong())
        setSecondsInfo(duration)
    }

    override fun onVideoFileTrimmed(path: String) {
        activity?.apply {
            // The trimmed file's path goes back under the "trim.video.path" extra before the
            // activity closes.
            setResult(Activity.RESULT_OK, Intent().putExtra("trim.video.path", path))
            finish()
        }
    }

    private fun playMediaRange(startMillis: Long, endMillis: Long) {
        player?.playVideoFileRange(requireContext(), File(videoPath), startMillis, endMillis)
        player?.playWhenReady = true
    }

    override fun onResume() {
        super.onResume()
        // The player made anew after a pause starts paused, and the duration callback runs only once.
        player?.playWhenReady = true
    }

    override fun onDurationCalculated(duration: Long) {
        player?.playWhenReady = true
        // Selects the whole video by default; for a 12500 ms video the pair is (0, 12).
        cropInfo = Pair(0L, (duration / 1000f).toLong())
        setSecondsInfo(duration)
    }

    companion object {
        fun instance(videoPath: String) =
            VideoTrimFragment().apply {
                arguments = Bundle().apply { putString("video.path", videoPath) }
            }
    }
}
