/*
 * Backs a ViewPager2 with one ContentViewersFragment per PageType, all sharing the same storyId
 * and isPost. The MUTUALS page is created with isSubscribers = true and the OTHERS page with
 * false.
 */
package com.milaren.app.presentation.storyViewers

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.milaren.app.R
import com.milaren.app.presentation.base.BaseCoreActivity

class PagerAdapter(activity: BaseCoreActivity, val storyId: Long, val isPost:Boolean) : FragmentStateAdapter(activity) {
    /**
     * The fragments are built eagerly in enum order, so position 0 is MUTUALS and position 1 is
     * OTHERS.
     */
    private val fragments = PageType.values().map { ContentViewersFragment.instance(it == PageType.MUTUALS, storyId, isPost) }

    override fun getItemCount(): Int = fragments.size

    /**
     * Returns the prebuilt instance for the position instead of creating a new fragment on each
     * call.
     */
    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }

    enum class PageType(val index: Int, @DrawableRes val iconRes:Int, @StringRes val textRes:Int) {
        MUTUALS(0, R.drawable.ic_bell_ding, R.string.followers_and_following), OTHERS(1, R.drawable.ic_profile, R.string.others);
    }
}
