/*
 * Draws a two-tab bar for pending and follow requests, where one Boolean picks the highlighted tab
 * and taps are reported as a Boolean. Each constructor inflates the layout before the other
 * methods look up views by id.
 */
package com.milaren.app.presentation.custom.tabbar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.appcompat.widget.AppCompatTextView

import com.app.basemodule.extensions.onClick
import com.milaren.app.R

class RequestsTabBar : BaseTabBar {

    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.view_tap_bar_requests, this, true)
    }

    constructor(context: Context, attr: AttributeSet) : super(context, attr) {
        LayoutInflater.from(context).inflate(R.layout.view_tap_bar_requests, this, true)
    }

    /**
     * Exactly one tab is highlighted: true highlights the pending tab and false the follow tab.
     * Null is passed as the second view because each tab is a single text view.
     */
    fun setSelectedState(isPendingRequests: Boolean) {
        setupTabBackground(findViewById(R.id.tvPendingRequests), isPendingRequests)
        setupTabBackground(findViewById(R.id.tvFollowRequests), !isPendingRequests)
        setupTabTextColor(findViewById(R.id.tvPendingRequests), null, isPendingRequests)
        setupTabTextColor(findViewById(R.id.tvFollowRequests), null, !isPendingRequests)
    }

    // Reports true for the follow requests tab and false for the pending requests tab.
    fun addOnTabsClickListener(listener: ((Boolean) -> Unit)) {
        findViewById<AppCompatTextView>(R.id.tvFollowRequests).onClick { listener.invoke(true) }
        findViewById<AppCompatTextView>(R.id.tvPendingRequests).onClick { listener.invoke(false) }
    }
}
