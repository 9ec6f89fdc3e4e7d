/*
 * Shows one post's video in a pager page. A Glide-loaded thumbnail covers the view until an
 * ExoPlayer reports it is ready; initPlayer builds that player on demand and releasePlayer tears
 * it down. The pager drives playback through the public control methods and gets touch,
 * double-tap, end and progress events back through the callback given to instance.
 * lastVideoPosition keeps the playback position across a release and mute keeps the mute state, so
 * a rebuilt player resumes in the same place with the same muting. A timer polls progress between
 * onResume and onPause.
 */
package com.milaren.app.presentation.post

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import com.app.basemodule.extensions.hide
import com.app.basemodule.extensions.show
import com.milaren.app.R
import com.milaren.app.presentation.base.BaseCoreFragment
import com.milaren.app.utils.extensions.playVideoFromUrl
import com.milaren.app.utils.extensions.setImageWithFixedWidthScale
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerView
import com.microsoft.appcenter.utils.HandlerUtils
import kotlinx.android.synthetic.main.fragment_video_post.view.*
import java.util.Timer
import kotlin.concurrent.timerTask

class PostVideoFragment : BaseCoreFragment() {

    /**
     * Set only by instance and not saved in arguments, so a fragment the system recreates has none
     * and every callBack call does nothing.
     */
    private var callBack: PagerAdapter.VideoFragmentCallback? = null

    private var mute = false
    /**
     * Volume saved when muting so unmuting can restore it; while it is null, unmuting leaves the
     * volume unchanged.
     */
    private var currentVolume: Float? = null

    private var playerInited = false
    /**
     * Milliseconds saved by releasePlayer so initPlayer can seek back to them; 0 until the first
     * release.
     */
    private var lastVideoPosition = 0L

    override val layoutRes: Int
        get() = R.layout.fragment_video_post


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initListeners()
    }

    //region ==================== Init ====================

    private fun initViews() {
        // Loads into a CustomTarget rather than straight into the ImageView so the decoded Bitmap
        // can go through setImageWithFixedWidthScale.
        Glide.with(view!!.imgThumb)
            .asBitmap()
            .load(extractThumbUrl())
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    view!!.imgThumb.setImageWithFixedWidthScale(resource)
                }
                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
    }

    private var detector: GestureDetector? = null

    private fun initListeners() {
        // Holding a finger on the video pauses it, and lifting or cancelling resumes it;
        // onControlChanged tells the callback whether the user is holding.
        view?.videoView?.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    view?.videoView?.player?.playWhenReady = false
                    callBack?.onControlChanged(true)
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_POINTER_UP -> {
                    view?.videoView?.player?.playWhenReady = true
                    callBack?.onControlChanged(false)
                    v.performClick()
                }

                MotionEvent.ACTION_CANCEL -> {
                    view?.videoView?.player?.playWhenReady = true
                    callBack?.onControlChanged(false)
                }
            }
            // The detector's answer decides whether the touch is consumed; setGestureListener
            // creates it right after this listener is set, so it exists before any touch.
            detector?.onTouchEvent(event) ?: false
        }
        setGestureListener()
    }

    private fun setGestureListener() {
        detector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onDoubleTap(e: MotionEvent): Boolean {
                callBack?.onDoubleClick()
                // The default implementation returns false, so the tap is reported but not
                // claimed.
                return super.onDoubleTap(e)
            }
        })
    }

    fun initPlayer() {
        // Repeated calls do nothing once a player exists; the view must exist too, since it is
        // dereferenced with !! below.
        if (playerInited) return
        val context = context ?: return
        val trackSelector = DefaultTrackSelector()
        val player = ExoPlayerFactory.newSimpleInstance(context, trackSelector)
        player.playVideoFromUrl(context, extractVideoUrl(), app().getVideoCache())
        // Resumes from the position saved by the last release, or 0 on first build.
        player.seekTo(lastVideoPosition)
        player.playWhenReady = true
        player.addListener(object : Player.EventListener {
            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                super.onPlayerStateChanged(playWhenReady, playbackState)
                // Only an end reached while playing rewinds; because playWhenReady stays true, the
                // seek restarts playback, so the video loops after onVideoEnd.
                if (playbackState == Player.STATE_ENDED && playWhenReady) {
                    view!!.videoView.player?.seekToDefaultPosition()
                    callBack?.onVideoEnd()
                }
                // The thumbnail hides once frames can be shown, and releasePlayer shows it again.
                if (playbackState == Player.STATE_READY) view!!.imgThumb.hide()
            }
        })
        view!!.videoView.player = player
        playerInited = true
        // Volume belongs to the player instance, so the stored mute state must be reapplied to
        // each new player.
        onMuteChanged(mute)
    }

    fun releasePlayer() {
        if (!playerInited) return
        // Saved before release so the next initPlayer can seek back here.
        lastVideoPosition = view?.videoView?.player?.currentPosition ?: 0L
        view?.videoView?.player?.release()
        playerInited = false
        view!!.imgThumb.show()
    }

    //endregion

    //region ==================== Video View ====================

    private var timer: Timer? = null

    private fun addOnVideoProgressListener() {
        // Cancels any earlier timer so repeated resumes do not stack polling tasks.
        timer?.cancel()
        timer = Timer()
        // Every 20 ms the timer thread posts a progress read to the UI thread, where the view and
        // player are read.
        timer?.schedule(timerTask {
            HandlerUtils.runOnUiThread {
                val progressInfo = getCurrentVideoProgress()
                callBack?.onProgressChange(progressInfo.first, progressInfo.second)
            }
        }, 0, 20)
    }

    private fun getCurrentVideoProgress(): Pair<Int, Int> {
        val player = view?.videoView?.player ?: return Pair(0, 0)
        // Returns (percent, whole seconds): a position of 15000 ms in a 60000 ms video gives (25,
        // 15).
        val currTime = (player.currentPosition / 1000).toInt()
        val percent = player.currentPosition.toFloat() / player.duration * 100
        return Pair(percent.toInt(), currTime)
    }

    //endregion

    //region ==================== Life Cycle ====================

    override fun onResume() {
        super.onResume()
        resumeVideoView()
    }

    override fun onPause() {
        super.onPause()
        pauseVideoView()
    }

    private fun resumeVideoView() {
        view?.videoView?.onResume()
        view?.videoView?.player?.playWhenReady = true
        addOnVideoProgressListener()
    }

    private fun pauseVideoView() {
        view?.videoView?.onPause()
        view?.videoView?.player?.playWhenReady = false
        timer?.cancel()
    }

    //endregion

    //region ==================== Public Control ====================

    fun onMuteChanged(toMute: Boolean) {
        mute = toMute
        // Null when no player is attached, in which case only mute is updated and initPlayer
        // applies it later.
        val player = view?.videoView?.player as SimpleExoPlayer?
        if (toMute) {
            currentVolume = player?.volume
            player?.volume = 0f
        } else {
            if (currentVolume == null) return
            player?.volume = currentVolume!!
        }
    }

    fun onVideoControlChange(isPause: Boolean) {
        if (isPause) pauseVideoView()
        else resumeVideoView()
    }

    fun onVideoProgressChange(progress: Int) {
        val player = view?.videoView?.player ?: return
        // Maps a 0–100 percentage to milliseconds: 40 on a 90000 ms video seeks to 36000.
        player.seekTo((player.duration / 100.0 * progress).toLong())
        // Reports the requested percent, with the seconds read just after the seek.
        callBack?.onProgressChange(progress, getCurrentVideoProgress().second)
    }

    //endregion

    //region ==================== Extract Utils ====================

    private fun extractVideoUrl() =
        if (arguments == null) "" else arguments!!.getString(VIDEO_URL, "")
    private fun extractThumbUrl() =
        if (arguments == null) "" else arguments!!.getString(THUMB_URL, "")

    //endregion

    companion object {

        private const val TAG = "PostVideoFragment"
        private const val VIDEO_URL = "video"
        private const val THUMB_URL = "thumb"

        // The URLs go into arguments, but callBack is only a field; a null url or thumb is read
        // back by the extract helpers as "", since Bundle.getString returns the default for a null
        // value.
        fun instance(url: String?, thumb: String?, callBack: PagerAdapter.VideoFragmentCallback): PostVideoFragment {
            val fragment = PostVideoFragment()
            fragment.callBack = callBack
            fragment.arguments = Bundle().apply {
                putString(VIDEO_URL, url)
                putString(THUMB_URL, thumb)
            }
            return fragment
        }
    }

}
