/*
 * Gesture listener that reports horizontal flings as swipes; subclasses implement onSwipe, which
 * gets true for a right-to-left fling and false for left-to-right.
 */
package com.milaren.app.utils

import android.view.GestureDetector
import android.view.MotionEvent
import kotlin.math.abs

abstract class SwipeGestureDetector : GestureDetector.SimpleOnGestureListener() {

    companion object {
        private const val SWIPE_MIN_DISTANCE = 50
        private const val SWIPE_MAX_OFF_PATH = 2000
        private const val SWIPE_THRESHOLD_VELOCITY = 100
    }

    override fun onFling(e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        try {
            // Flings that drift more than 2000 px vertically are ignored; a swipe needs over 50 px
            // of horizontal travel and horizontal speed above 100 px/s.
            if (abs(e1.y - e2.y) > SWIPE_MAX_OFF_PATH) return false
            // right to left swipe
            if (e1.x - e2.x > SWIPE_MIN_DISTANCE && abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                onSwipe(true)
            } else if (e2.x - e1.x > SWIPE_MIN_DISTANCE && abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                onSwipe(false)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    abstract fun onSwipe(toLeft: Boolean)
}
