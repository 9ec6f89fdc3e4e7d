/*
 * Supplies the two location-request pages to a ViewPager2 and forwards search queries to them. One
 * list fragment per PageType is made up front in enum order, so position 0 is ALLOWED and position
 * 1 is REQUESTS, whatever the index field says.
 */
package com.milaren.app.presentation.search.fragments.location

import android.content.res.Resources
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.milaren.app.R

class LocationRequestPagerAdapter(
    val res: Resources,
    fragment: Fragment
) : FragmentStateAdapter(fragment) {

    enum class PageType(
        val index: Int,
        @DrawableRes val iconRes: Int,
        @StringRes val titleRes: Int,
        val analyticsScreenName: String
    ) {
        ALLOWED(0,
            R.drawable.ic_eye_tab, R.string.allowed, "Location_permissions_allowed"),
        REQUESTS(1,
            R.drawable.ic_location_tab, R.string.requests, "Location_permissions_requests")
    }

    /**
     * Built eagerly when the adapter is constructed; createFragment hands out these same instances
     * rather than new ones.
     */
    private val fragments = PageType.values().map {
        LocationRequestListFragment.instance(it)
    }

    private val hostFragmentManager = fragment.childFragmentManager

    override fun getItemCount(): Int = fragments.size

    override fun createFragment(position: Int): Fragment =
        fragments[position]

    /**
     * Pages the pager already holds, including ones it restored itself, receive the query; otherwise the
     * retained instance that createFragment will hand out receives it.
     */
    fun onSearch(query: String) {
        fragments.forEachIndexed { position, page ->
            val shown = hostFragmentManager.findFragmentByTag("f${getItemId(position)}")
                    as? LocationRequestListFragment
            (shown ?: page).search(query)
        }
    }
}
