/*
 * A ViewPager whose page-change scroll speed can be scaled. Both constructors swap in a
 * ScrollerCustomDuration built with the pager's own interpolator, and setScrollDurationFactor
 * passes the factor on to it.
 */
package com.milaren.app.presentation.custom.viewpager

import android.content.Context
import android.util.AttributeSet
import android.view.animation.Interpolator
import androidx.viewpager.widget.ViewPager

class ViewPagerWithScrollDuration : ViewPager {
    /**
     * Holds the installed scroller. It stays null if the reflective swap threw, and then
     * setScrollDurationFactor does nothing.
     */
    private var mScroller: ScrollerCustomDuration? = null
    constructor(context: Context) : super(context) {
        postInitViewPager()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        postInitViewPager()
    }

    // Replaces ViewPager's private scroller via reflection so the scroll duration can be scaled
    private fun postInitViewPager() {
        try {
            val scrollerField =
                ViewPager::class.java.getDeclaredField("mScroller")
            scrollerField.isAccessible = true
            val interpolatorField = ViewPager::class.java.getDeclaredField("sInterpolator")
            interpolatorField.isAccessible = true
            // sInterpolator is a static field, so it is read with a null receiver; reusing it
            // keeps the stock pager's easing curve.
            mScroller =
                ScrollerCustomDuration(context, interpolatorField[null] as Interpolator)
            scrollerField[this] = mScroller
        } catch (e: Exception) {
        }
    }

    fun setScrollDurationFactor(scrollFactor: Double) {
        mScroller?.setScrollDurationFactor(
            scrollFactor
        )
    }
}
