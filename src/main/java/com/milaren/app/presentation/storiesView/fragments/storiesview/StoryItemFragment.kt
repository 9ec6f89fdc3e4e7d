/*
 * Shows one story page: a still image loaded with Glide, or a video played by an ExoPlayer with
 * its thumbnail shown over it until playback is ready. The media URL, thumbnail URL and story id
 * travel in the arguments bundle, while the pager's callback receives taps, press-and-hold pause,
 * image-loaded, video-end and progress events. In this class the player is created only by
 * initMediaViews, called from outside, and is freed by releasePlayer. onResume, onPause and
 * onVideoControlChange switch playWhenReady and a progress timer, and the mute flag is kept so it
 * can be applied to a player created later.
 */
package com.milaren.app.presentation.storiesView.fragments.storiesview

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import com.app.basemodule.extensions.hide
import com.app.basemodule.extensions.onClick
import com.app.basemodule.extensions.show
import com.milaren.app.R
import com.milaren.app.presentation.base.BaseCoreFragment
import com.milaren.app.presentation.storiesView.fragments.storiesview.pager.StoriesPagerAdapterNew
import com.milaren.app.utils.MediaFileHelper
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
import com.google.android.exoplayer2.upstream.cache.Cache
import com.microsoft.appcenter.utils.HandlerUtils
import java.util.Timer
import java.util.TimerTask

class StoryItemFragment : BaseCoreFragment() {

    companion object {

        private const val TAG = "StoryItemFragment"

        private const val MEDIA_URL = "media.url"
        private const val THUMB_URL = "thumb.url"

        /**
         * A null storyId is stored as 0, and the callback is kept in a field instead of the
         * arguments bundle.
         */
        fun instance(storyId: Long?, url: String?, thumb: String?, callBack: StoriesPagerAdapterNew.VideoFragmentCallback): StoryItemFragment {

            val fragment = StoryItemFragment()
            fragment.callBack = callBack
            val bundle = Bundle()
            bundle.putString(MEDIA_URL, url)
            bundle.putString(THUMB_URL, thumb)
            bundle.putLong("story.id", storyId ?: 0)
            fragment.arguments = bundle

            return fragment
        }
    }

    override val layoutRes = R.layout.fragment_item_story

    /**
     * Stops initMediaViews from building a second player and releasePlayer from releasing when
     * nothing was built; clearing it on release lets a new player be created later.
     */
    private var playerInited = false

    private var callBack: StoriesPagerAdapterNew.VideoFragmentCallback? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews()
        initClickListeners()
    }

    private fun initClickListeners() {

        requireView().findViewById<View>(R.id.vPrev).onClick {
            callBack?.onPrev()
        }

        requireView().findViewById<View>(R.id.vNext).onClick {
            callBack?.onNext()
        }

        // Pressing down pauses through the callback, and lifting or cancelling resumes and then
        // calls performClick; returning true consumes every event so this view receives the whole
        // gesture.
        requireView().findViewById<View>(R.id.vPause).setOnTouchListener { view, event ->
            when (event.action) {
                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL -> {
                    callBack?.onPlay()
                    view.performClick()
                }
                MotionEvent.ACTION_DOWN -> {
                    callBack?.onPause()
                }
            }
            true
        }
    }

    /**
     * Only non-video stories load their image here; video stories show their thumbnail later from
     * initMediaViews.
     */
    private fun initViews() {
        if (!MediaFileHelper.isVideoUrl(extractMediaUrl())) {
            loadImage(extractMediaUrl())
        }
    }

    fun initMediaViews() {
        // Does nothing when the fragment has no context or a player already exists, so repeated
        // calls build at most one player.
        if (MediaFileHelper.isVideoUrl(extractMediaUrl()) && !playerInited && context != null) {
            loadImage(extractThumbUrl(), true)
            val player = ExoPlayerFactory.newSimpleInstance(context, DefaultTrackSelector())
            player.playVideoFromUrl(requireContext(), extractMediaUrl(), app().getVideoCache() as Cache)
            player.addListener(playerListener)
            requireView().findViewById<PlayerView>(R.id.videoView).player = player
            playerInited = true

            // Update player state accordingly to mute parameter
            onMuteChanged(mute)
        }
    }

    /**
     * Set only when the main image of an image story has loaded or failed, never for a video
     * thumbnail.
     */
    var isImageStoryLoaded = false

    /**
     * isItPreview marks a thumbnail load, for which onImageLoaded hides the spinner without
     * reporting the story as loaded.
     */
    private fun loadImage(url: String, isItPreview: Boolean = false) {
        Glide.with(requireView().findViewById<View>(R.id.imgStory))
                .asBitmap()
                .load(url)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onLoadStarted(placeholder: Drawable?) {
                        super.onLoadStarted(placeholder)
                        requireView().findViewById<View>(R.id.progress).show()
                    }

                    // A failed load is handled like a success, so the spinner is hidden and the
                    // callback still gets onImageLoaded.
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                        onImageLoaded(isItPreview)
                    }

                    // Left empty, so nothing is done to imgStory when Glide clears this target.
                    override fun onLoadCleared(placeholder: Drawable?) {

                    }

                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        requireView().findViewById<ImageView>(R.id.imgStory).setImageWithFixedWidthScale(resource)
                        onImageLoaded(isItPreview)
                    }
                })
    }

    /**
     * When arguments exist but hold no id, getLong yields 0, so extractStoryId is null only when
     * there are no arguments.
     */
    private fun onImageLoaded(itPreview: Boolean) {
        if (!itPreview) {
            isImageStoryLoaded = true
            callBack?.onImageLoaded(extractStoryId())
        }
        requireView().findViewById<View>(R.id.progress).hide()
    }


    private var timer: Timer? = null

    /**
     * Attached to the player in initMediaViews.
     */
    private val playerListener = object : Player.EventListener {
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            super.onPlayerStateChanged(playWhenReady, playbackState)

            // When video is finished playing, rewind it and notify the callback
            if (playbackState == Player.STATE_ENDED && playWhenReady) {
                // The ended case also requires playWhenReady, so reaching the end while paused
                // does not report onVideoEnd.
                requireView().findViewById<PlayerView>(R.id.videoView).player?.seekToDefaultPosition()
                callBack?.onVideoEnd()
            }

            // The thumbnail in imgStory stays visible while the video buffers and is hidden once
            // the player can play.
            if (playbackState == Player.STATE_READY) {
                requireView().findViewById<View>(R.id.imgStory).hide()
            }
        }
    }

    /**
     * Releasing frees the ExoPlayer held by the PlayerView; clearing playerInited lets
     * initMediaViews build a new one.
     */
    fun releasePlayer() {
        if (playerInited) {
            view?.findViewById<PlayerView>(R.id.videoView)?.player?.release()
            playerInited = false
        }
    }

    /**
     * The old timer is cancelled first so repeated resumes never leave two timers running. Each
     * tick runs on the timer's own thread with no delay and then every 20 ms, and posts to the UI
     * thread, where the player is read and the callback is invoked.
     */
    private fun addOnVideoProgressListener() {
        timer?.cancel()
        timer = Timer()

        val task = object : TimerTask() {
            override fun run() {
                HandlerUtils.runOnUiThread {
                    val pair = getCurrentVideoProgress()
                    callBack?.onProgressChange(pair.first, pair.second)
                }
            }
        }

        timer?.schedule(task, 0, 20)


    }

    /**
     * Returns (percent, whole seconds). For example, a position of 4500 ms in a 15000 ms video
     * gives 4500 / 15000 * 100 = 30 percent and 4500 / 1000 = 4 seconds.
     */
    private fun getCurrentVideoProgress(): Pair<Int, Int> {
        val player = view?.findViewById<PlayerView>(R.id.videoView)?.player

        return if (player != null) {
            val seconds = (player.currentPosition / 1000).toInt()
            val persent = (player.currentPosition.toFloat() / player.duration * 100).toInt()

            Pair(persent, seconds)
        } else {
            Pair(0, 0)
        }
    }

    override fun onResume() {
        super.onResume()
        resumeVideoView()
    }

    /**
     * Pausing before super also cancels the progress timer.
     */
    override fun onPause() {
        pauseVideoView()
        super.onPause()
    }

    /**
     * With toDefault set, playback restarts from the default position; the progress timer starts
     * only for video URLs, so image stories get no progress events from here.
     */
    private fun resumeVideoView(toDefault: Boolean = false) {
        view?.findViewById<PlayerView>(R.id.videoView)?.onResume()
        if (toDefault) {
            view?.findViewById<PlayerView>(R.id.videoView)?.player?.seekToDefaultPosition()
        }
        view?.findViewById<PlayerView>(R.id.videoView)?.player?.playWhenReady = true
        if (MediaFileHelper.isVideoUrl(extractMediaUrl())) {
            addOnVideoProgressListener()
        }
    }

    private fun pauseVideoView() {
        view?.findViewById<PlayerView>(R.id.videoView)?.onPause()
        view?.findViewById<PlayerView>(R.id.videoView)?.player?.playWhenReady = false
        timer?.cancel()
    }

    /**
     * Volume control
     */
    private var mute = false
    private var currentVolume: Float? = null
    /**
     * The volume is saved before muting so that unmuting restores it. If no volume was ever saved,
     * unmuting leaves the volume as it is. Without a player only the flag is recorded, and
     * initMediaViews applies it later.
     */
    fun onMuteChanged(toMute: Boolean) {
        mute = toMute

        val localPlayer = view?.findViewById<PlayerView>(R.id.videoView)?.player as SimpleExoPlayer?
        if (toMute) {
            currentVolume = localPlayer?.volume
            localPlayer?.volume = 0f
        } else {
            currentVolume?.let {
                localPlayer?.volume = it
            }
        }
    }

    /**
     * Pausing stops the player and the timer, while resuming restarts the video from its default
     * position.
     */
    fun onVideoControlChange(isPause: Boolean) {
        if (isPause) {
            pauseVideoView()
        } else {
            resumeVideoView(true)
        }
    }

    /**
     * When the arguments are missing, an empty string is returned instead of null.
     */
    private fun extractMediaUrl() = arguments?.getString(MEDIA_URL) ?: ""
    private fun extractThumbUrl() = arguments?.getString(THUMB_URL) ?: ""
    private fun extractStoryId() = arguments?.getLong("story.id")

    /**
     * Unlike pauseVideoView and resumeVideoView, these only switch playWhenReady and leave the
     * PlayerView and the progress timer untouched.
     */
    fun pauseVideo() {
        view?.findViewById<PlayerView>(R.id.videoView)?.player?.playWhenReady = false
    }

    fun resumeVideo() {
        view?.findViewById<PlayerView>(R.id.videoView)?.player?.playWhenReady = true
    }

    /**
     * progress is a percentage of the duration: with 20000 ms and progress 25 the seek goes to
     * 20000 / 100.0 * 25 = 5000 ms. The reported percent is the value passed in, and the seconds
     * are read after the seek.
     */
    fun onVideoProgressChange(progress: Int) {
        val player = view?.findViewById<PlayerView>(R.id.videoView)?.player
        player?.let {
            val seekTimeMs = ((it.duration / 100.0) * progress).toLong()
            player.seekTo(seekTimeMs)

            callBack?.onProgressChange(progress, getCurrentVideoProgress().second)
        }
    }
}
