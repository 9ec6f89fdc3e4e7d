/*
 * Gives tab bars a shared look for each tab's state. A selected tab gets the highlight text color
 * and the main-button background, and an unselected one gets the light text color and no
 * background.
 */
package com.milaren.app.presentation.custom.tabbar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.milaren.app.R

abstract class BaseTabBar : ConstraintLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attr: AttributeSet) : super(context, attr)

    protected fun setupTabTextColor(tvCount: TextView, tvText: TextView? = null, selected: Boolean) {
        // tvText is optional, so a tab with only a count label can be styled too.
        val color = ContextCompat.getColor(context, if (selected) R.color.camera_progress_color else R.color.text_light)

        tvCount.setTextColor(color)
        tvText?.setTextColor(color)
    }

    protected fun setupTabBackground(tab: View, selected: Boolean) {
        tab.setBackgroundResource(getBackgroundResource(selected))
    }

    /**
     * Resource 0 removes any background the tab had.
     */
    private fun getBackgroundResource(selected: Boolean): Int = if (selected) R.drawable.bg_main_button else 0
}
