package com.milaren.app.utils

import android.view.GestureDetector
import android.view.MotionEvent
import kotlin.math.abs

/**
 * Vertical swipes over the camera zoom it: each ZOOM_STEP_DISTANCE px upwards is one step in, each
 * one downwards one step out.
 */
abstract class SwipeCameraZoomGestureDetector : GestureDetector.SimpleOnGestureListener() {

    companion object {
        private const val ZOOM_STEP_DISTANCE = 10f
    }

    private var scrolledY = 0f

    /**
     * added is true for a step in.
     */
    abstract fun onZoomChanged(added: Boolean)

    // Consumed, so the rest of the gesture reaches the detector.
    override fun onDown(e: MotionEvent): Boolean {
        scrolledY = 0f
        return true
    }

    // distanceY is positive while the finger moves up.
    override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        scrolledY += distanceY
        while (abs(scrolledY) >= ZOOM_STEP_DISTANCE) {
            val added = scrolledY > 0
            onZoomChanged(added)
            scrolledY -= if (added) ZOOM_STEP_DISTANCE else -ZOOM_STEP_DISTANCE
        }
        return true
    }
}
