/*
 * Base for the video screens. It owns an ExoPlayer that plays the file on a loop inside videoView.
 * The first time the player reports ready, it reads the duration, reports it to the subclass and
 * configures videoTrimmer. A player is built in onViewCreated, and again in onResume whenever
 * onPause has released and cleared the previous one. The confirm button stops playback before
 * handing control to the subclass.
 */
package com.milaren.app.presentation.videoTrim.fragments

import android.os.Bundle

import com.app.basemodule.extensions.onClick
import com.milaren.app.R
import com.milaren.app.presentation.base.BaseCoreFragment
import com.milaren.app.presentation.videoTrim.VideoTrimActivity.Companion.EXTRA_VIDEO
import com.milaren.app.utils.MAX_VIDEO_DURATION_MILLS
import com.milaren.app.utils.extensions.playVideoFile
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector

import kotlinx.android.synthetic.main.fragment_video_cover_select.*

import java.io.File

import kotlin.math.min

abstract class BaseVideoTrimFragment : BaseCoreFragment() {

    protected var player: SimpleExoPlayer? = null
    /**
     * STATE_READY can be reported many times, including by each new player built after a pause.
     * This flag keeps the trimmer setup and the onDurationCalculated callback to once per fragment
     * instance.
     */
    private var trimmerInited = false

    /**
     * Falls back to an empty path when the argument is missing.
     */
    protected val videoPath by lazy { arguments?.getString(EXTRA_VIDEO) ?: "" }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews()
        initListeners()
    }

    override fun onResume() {
        super.onResume()
        // On the first resume the player built in onViewCreated already exists. This branch
        // therefore runs only after onPause has cleared it.
        if (player == null) {
            initVideoPlayer()
            videoView.onResume()
        }
    }

    override fun onPause() {
        super.onPause()
        stopMediaViews()
        // A released player can't be reused, so the field is cleared to make onResume build a new
        // one.
        player = null
    }

    private fun stopMediaViews() {
        videoView.onPause()
        player?.release()
    }

    private fun initListeners() {
        imgBack.onClick {
            activity?.onBackPressed()
        }

        imgConfirm.onClick {
            // Releases the player before the subclass starts its own work on the same file.
            stopMediaViews()
            onConfirmClicked()
        }
    }

    private fun initViews() {
        initVideoPlayer()
    }

    private fun initVideoTrimmer() {
        if (!trimmerInited) { //prevent recreating
            trimmerInited = true
            // Read only once the player is ready, because the duration in milliseconds isn't known
            // before that. It is 0 if the player is null.
            val videoDuration = (player?.duration ?: 0f).toLong()

            onDurationCalculated(videoDuration)
            videoTrimmer
                .setVideo(File(videoPath))
                .setMaxDuration(min(MAX_VIDEO_DURATION_MILLS.toLong(), videoDuration))
                .setExtraDragSpace(resources.getDimension(R.dimen.small))
                .show()
        }
    }

    private fun initVideoPlayer() {
        player = ExoPlayerFactory.newSimpleInstance(requireContext(), DefaultTrackSelector()).apply {
            playVideoFile(requireContext(), File(videoPath))
            // Loops the whole video so the preview keeps playing while the user adjusts the trim
            // or cover.
            repeatMode = Player.REPEAT_MODE_ALL
            addListener(object : Player.EventListener {
                override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                    super.onPlayerStateChanged(playWhenReady, playbackState)
                    // Waits for the ready state, since only then does the player know the duration
                    // the trimmer needs.
                    if (playbackState == Player.STATE_READY) {
                        initVideoTrimmer()
                    }
                }
            })
        }

        videoView.player = player
    }

    abstract fun onConfirmClicked()

    abstract fun onDurationCalculated(duration: Long)
}
