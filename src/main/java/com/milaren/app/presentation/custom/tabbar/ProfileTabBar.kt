/*
 * Shows a profile's follower, following and dots counts as three tabs, highlights the tab matching
 * a TabItemType, and reports taps as TabItemType values. setupInfo writes the counts,
 * setSelectedState redraws the highlight, and addOnTabsClickListener wires the taps. All three
 * find their views by id in the inflated layout, so the constructor must inflate it before any of
 * them is called.
 */
package com.milaren.app.presentation.custom.tabbar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView

import com.app.basemodule.extensions.getCountingString
import com.app.basemodule.extensions.onClick
import com.milaren.app.R
import com.milaren.app.data.enums.TabItemType
import com.milaren.app.domain.entity.profile.ProfileEntity

class ProfileTabBar : BaseTabBar {

    /**
     * Both constructors inflate the same layout into this view, so the id lookups below work
     * whichever constructor the system calls.
     */
    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.view_tab_bar_profile, this, true)
    }

    constructor(context: Context, attr: AttributeSet) : super(context, attr) {
        LayoutInflater.from(context).inflate(R.layout.view_tab_bar_profile, this, true)
    }

    /**
     * A null type matches no tab, so all three tabs are drawn unselected.
     */
    fun setSelectedState(type: TabItemType?) {
        setupTabBackground(findViewById(R.id.containerUserFollowers), type == TabItemType.FOLLOWERS)
        setupTabBackground(findViewById(R.id.containerUserFollowing), type == TabItemType.FOLLOWING)
        setupTabBackground(findViewById(R.id.containerUserDots), type == TabItemType.DOTS)
        setupTabTextColor(findViewById(R.id.tvUserFollowers), findViewById(R.id.tvUserFollowersText), type == TabItemType.FOLLOWERS)
        setupTabTextColor(findViewById(R.id.tvUserFollowing), findViewById(R.id.tvUserFollowingText), type == TabItemType.FOLLOWING)
        setupTabTextColor(findViewById(R.id.tvUserDots), findViewById(R.id.tvUserDotsText), type == TabItemType.DOTS)
    }

    /**
     * The listener is set on the container layouts, not on the text views, so a tap anywhere
     * within a tab reports that tab.
     */
    fun addOnTabsClickListener(listener: ((TabItemType) -> Unit)) {
        findViewById<LinearLayout>(R.id.containerUserFollowers).onClick { listener.invoke(TabItemType.FOLLOWERS) }
        findViewById<LinearLayout>(R.id.containerUserFollowing).onClick { listener.invoke(TabItemType.FOLLOWING) }
        findViewById<LinearLayout>(R.id.containerUserDots).onClick { listener.invoke(TabItemType.DOTS) }
    }

    fun setupInfo(profile: ProfileEntity) {
        findViewById<AppCompatTextView>(R.id.tvUserFollowers).text = profile.followers.getCountingString()
        findViewById<AppCompatTextView>(R.id.tvUserFollowing).text = profile.followings.getCountingString()
        findViewById<AppCompatTextView>(R.id.tvUserDots).text = profile.dots.getCountingString()
    }
}
