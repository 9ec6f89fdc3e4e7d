package com.milaren.app.presentation.custom

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.LinearLayout
import kotlin.math.abs

/**
 * The layout around a list whose parents (a pull-down, a sheet) may take vertical drags only while
 * the list is at its top. The list's scroll listener tells it through [setTouchMode]; horizontal
 * drags always stay free for a pager.
 */
class ScrollableLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private var isTouchMode = true
    private var downX = 0f
    private var downY = 0f

    /**
     * True while the list is at its top (or empty).
     */
    fun setTouchMode(isTouchMode: Boolean) {
        this.isTouchMode = isTouchMode
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
            }
            MotionEvent.ACTION_MOVE ->
                if (!isTouchMode && abs(ev.y - downY) > abs(ev.x - downX)) {
                    parent?.requestDisallowInterceptTouchEvent(true)
                }
        }
        return super.dispatchTouchEvent(ev)
    }
}
