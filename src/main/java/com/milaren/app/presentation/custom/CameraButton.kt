/*
 * Turns presses on a progress-ring button into camera events: a short press takes a picture, a
 * long hold starts a video, and releasing ends it. A CountDownTimer started on ACTION_DOWN counts
 * the hold, and ACTION_UP or ACTION_CANCEL stop it and decide which event to send. A leftward
 * swipe while releasing locks the recording so it keeps going without a finger, and the next
 * release ends it. startVideoButtonAnimation runs the shrinking progress ring and enlarges the
 * button, ending the video when the ring empties. endVideoButtonAnimation stops the ring and
 * restores the size.
 */
package com.milaren.app.presentation.custom

import android.animation.ValueAnimator
import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.MotionEvent
import com.github.abdularis.buttonprogress.DownloadButtonProgress

class CameraButton : DownloadButtonProgress {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    interface Listener {
        fun onStartVideoEvent()

        fun onTakePictureEvent()

        fun onEndVideoEvent()

        fun onVideoRecordLock()
    }

    /**
     * Hold time in milliseconds added by the press timer; it is reset to 0 whenever the timer is
     * cancelled, so each press counts from zero.
     */
    private var pressDuration = 0L
    /**
     * Set once the hold reaches the start threshold; it decides whether a release ends a video or
     * takes a picture.
     */
    private var isTakingVideo = false
    private var listener: Listener? = null
    private var isPostInstance: Boolean = false
    /**
     * While set, a press starts no timer, and the next release clears it and ends the video.
     */
    private var isVideoRecordingLocked: Boolean = false
    /**
     * Swallows exactly one following ACTION_UP, after the progress ring has already ended the
     * recording.
     */
    private var isReleaseIgnored = false
    /**
     * Screen coordinate of the last press, so the swipe distance does not depend on where the view
     * sits.
     */
    private var actionDownRawX: Float = 0f

    private var videoButtonValueAnimator: ValueAnimator? = null
    private var videoButtonScaleAnimator: ValueAnimator? = null
    private var countPressTimer: CountDownTimer? = null
    private var sizeBeforeScale = 0

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> onActionDown(event)
            MotionEvent.ACTION_UP -> onActionUp(event)
            MotionEvent.ACTION_CANCEL -> onActionCancel()
        }
        // Returning true for every event, ACTION_DOWN included, keeps the rest of the gesture's UP
        // and CANCEL events coming to this view.
        return true
    }

    private fun onActionUp(event: MotionEvent) {
        if (isReleaseIgnored) {
            isReleaseIgnored = false
            return
        }
        // The lock check runs first: if this release sets the lock, the recording continues; if it
        // clears an existing lock, the release goes on to end the video.
        setupVideoLockFlag(event)
        if (isVideoRecordingLocked.not()) {
            countPressTimer?.cancel()
            pressDuration = 0

            if (isTakingVideo) {
                listener?.onEndVideoEvent()
                isTakingVideo = false
            } else {
                listener?.onTakePictureEvent()
            }
        }
    }

    private fun onActionCancel() {
        isReleaseIgnored = false
        countPressTimer?.cancel()
        pressDuration = 0
        if (isTakingVideo && isVideoRecordingLocked.not()) {
            listener?.onEndVideoEvent()
            isTakingVideo = false
        }
    }

    private fun setupVideoLockFlag(event: MotionEvent) {
        if (isVideoRecordingLocked) {
            isVideoRecordingLocked = false
        } else if ((actionDownRawX - event.rawX > SWIPE_DISTANCE_TO_LOCK_VIDEO_RECORD)) {
            isVideoRecordingLocked = true
            listener?.onVideoRecordLock()
        }
    }

    private fun onActionDown(event: MotionEvent) {
        if (isVideoRecordingLocked)
            // A locked recording is running, so this press must not start a second hold count.
            return

        actionDownRawX = event.rawX
        // start count timer to start take video
        countPressTimer =
                object : CountDownTimer(Long.MAX_VALUE, TIMER_STEP) {
                    override fun onTick(p0: Long) {
                        // Each tick adds 500, so the third tick reaches the 1500 threshold, or the
                        // second tick reaches 1000 for a post instance.
                        pressDuration += TIMER_STEP
                        if (pressDuration >= getDurationToStartVideo()) {
                            listener?.onStartVideoEvent()
                            isTakingVideo = true
                            // cancel timer
                            countPressTimer?.cancel()
                            pressDuration = 0
                        }
                    }

                    override fun onFinish() {
                    }
                }
                        .start()
    }

    private fun getDurationToStartVideo(): Long {
        return when (isPostInstance) {
            true -> PRESS_DURATION_TO_START_REC_VIDEO_POST
            false -> PRESS_DURATION_TO_START_REC_VIDEO
        }
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    fun setIsPostInstance() {
        this.isPostInstance = true
    }

    fun startVideoButtonAnimation() {
        // start value animation
        videoButtonValueAnimator = ValueAnimator.ofInt(MAX_VIDEO_PROGRESS_VALUE, MIN_VIDEO_PROGRESS_VALUE)
                .apply {
                    // The ring counts down from 955 to 0 over 60000 ms; reaching 0 while recording
                    // ends the video as if the button were released.
                    duration = 60000
                    addUpdateListener {
                        val value = it.animatedValue as Int
                        currentProgress = value
                        if (value == 0 && isTakingVideo) {
                            listener?.onEndVideoEvent()
                            isTakingVideo = false
                            // Unless locked, the finger is still on the button; its release must
                            // not take a picture.
                            isReleaseIgnored = !isVideoRecordingLocked
                            isVideoRecordingLocked = false
                        }
                    }
                    start()
                }

        // start size animation
        sizeBeforeScale = layoutParams.width
        // The width is grown by the factor 1.25 and truncated: a width of 80 becomes 100, and 90
        // becomes 112.
        videoButtonScaleAnimator = ValueAnimator.ofInt(sizeBeforeScale, (sizeBeforeScale * SCALE_ANIMATION_MULTIPLE).toInt())
                .apply {
                    duration = SCALE_ANIMATION_DURATION
                    addUpdateListener {
                        val params = layoutParams
                        params.width = it.animatedValue as Int
                        params.height = it.animatedValue as Int
                        requestLayout()
                    }
                    start()
                }
    }

    fun endVideoButtonAnimation() {
        // Cancelling stops further progress updates, so the ring cannot reach 0 later and send a
        // second onEndVideoEvent.
        videoButtonValueAnimator?.cancel()
        currentProgress = 0
        // Shrinks from the current width back to the width saved before scaling.
        videoButtonScaleAnimator = ValueAnimator.ofInt(layoutParams.width, sizeBeforeScale)
                .apply {
                    duration = SCALE_ANIMATION_DURATION
                    addUpdateListener {
                        val params = layoutParams
                        params.width = it.animatedValue as Int
                        params.height = it.animatedValue as Int
                        requestLayout()
                    }
                    start()
                }
    }

    companion object {
        private const val PRESS_DURATION_TO_START_REC_VIDEO = 1500L
        private const val PRESS_DURATION_TO_START_REC_VIDEO_POST = 1000L
        private const val TIMER_STEP = 500L
        private const val MAX_VIDEO_PROGRESS_VALUE = 955 // max value for video button progress drawable
        private const val MIN_VIDEO_PROGRESS_VALUE = 0
        private const val SWIPE_DISTANCE_TO_LOCK_VIDEO_RECORD = 150
        private const val SCALE_ANIMATION_MULTIPLE = 1.25
        private const val SCALE_ANIMATION_DURATION = 200L
    }
}
