/*
 * Activity base that closes or reacts on a fling gesture. Every touch goes through the
 * GestureDetector first in dispatchTouchEvent, so a recognised swipe is consumed before child
 * views see it. The fling is measured along one axis, vertical by default, with a limit on drift
 * along the other axis.
 */
package com.milaren.app.presentation.base

import android.os.Bundle
import android.view.GestureDetector
import android.view.MotionEvent
import kotlin.math.abs

abstract class BaseSwipeToCloseActivity : BaseCoreActivity() {
    companion object {
        private const val SWIPE_MIN_DISTANCE = 450
        private const val SWIPE_MAX_OFF_PATH = 100
    }

    /**
     * Built in onCreate; until then touches pass straight to the normal dispatch.
     */
    private var gestureDetector: GestureDetector? = null
    private var swipeToBottom: (() -> Unit)? = null
    private var swipeToTop: (() -> Unit)? = null
    private var minSwipe: Int = SWIPE_MIN_DISTANCE
    private var maxOffPath: Int = SWIPE_MAX_OFF_PATH
    private var isVerticalSwipe: Boolean = true

    private val swipeDetector = object : GestureDetector.SimpleOnGestureListener() {
        override fun onFling(
            e1: MotionEvent,
            e2: MotionEvent,
            velocityX: Float,
            velocityY: Float
        ): Boolean {
            // Example in vertical mode with defaults: a fling from y=100 to y=600 that drifts 40
            // px sideways passes the 100 px drift check, and 500 exceeds 450, so it counts as a
            // downward swipe.
            val offPathDistance = if (isVerticalSwipe) {
                abs(e1.x - e2.x)
            } else {
                abs(e1.y - e2.y)
            }

            val e2End = if (isVerticalSwipe) {
                e2.y
            } else {
                e2.x
            }

            val e1End = if (isVerticalSwipe) {
                e1.y
            } else {
                e1.x
            }

            if (offPathDistance > maxOffPath) {
                return false
            }

            if (e2End - e1End > minSwipe) {
                if (swipeToBottom != null) {
                    swipeToBottom?.invoke()
                } else {
                    // Without a bottom listener, a downward fling (rightward in horizontal mode)
                    // closes the activity.
                    finish()
                }
                return true
            }

            // With no top listener the fling is not consumed.
            if (e1End - e2End > minSwipe && swipeToTop != null) {
                swipeToTop?.invoke()
                return true
            }

            return false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        gestureDetector = GestureDetector(this, swipeDetector)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (gestureDetector?.onTouchEvent(ev) == true) return true
        return super.dispatchTouchEvent(ev)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return gestureDetector?.onTouchEvent(event) == true
    }

    /**
     * A swipe must exceed minSwipe, but drift equal to maxOffPath is still accepted.
     */
    fun setSwipeValues(minSwipe: Int, maxOffPath: Int) {
        this.minSwipe = minSwipe
        this.maxOffPath = maxOffPath
    }

    fun setSwipeToCloseVertical(isVertical: Boolean) {
        isVerticalSwipe = isVertical
    }

    fun setOnSwipeToTopListener(listener: () -> Unit) {
        swipeToTop = listener
    }
}
