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
     * There is one fragment per page type, built once in enum order, so position 0 is ALLOWED and
     * position 1 is REQUESTS.
     */
    private val fragments = PageType.values().map {
        LocationRequestListFragment.instance(it)
    }

    override fun getItemCount(): Int = fragments.size

    override fun createFragment(position: Int): Fragment =
        fragments[position]

    /**
     * createFragment hands out these same retained instances, so every page receives the query.
     */
    fun onSearch(query: String) {
        fragments.forEach { it.search(query) }
    }
}
