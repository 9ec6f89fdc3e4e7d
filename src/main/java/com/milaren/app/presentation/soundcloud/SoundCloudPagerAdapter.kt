/*
 * Supplies ViewPager2 with one DiscoverFragment per PageType and forwards search queries to all of
 * them. The fragments are built eagerly in enum order, so position i shows PageType.values()[i].
 */
package com.milaren.app.presentation.soundcloud

import android.content.res.Resources
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.milaren.app.R
import com.milaren.app.presentation.base.BaseCoreActivity
import com.milaren.app.presentation.soundcloud.fragments.discover.DiscoverFragment

class SoundCloudPagerAdapter(val res: Resources,
                             activity: BaseCoreActivity) : FragmentStateAdapter(activity) {

    /**
     * Built in enum declaration order. createFragment returns these same instances.
     */
    private val fragments = PageType.values().map { DiscoverFragment.instance(it) }

    private val fragmentManager = activity.supportFragmentManager

    override fun getItemCount(): Int = fragments.size

    override fun createFragment(position: Int): Fragment = fragments[position]

    /*Pass the search query to every page*/
    fun onSearch(query: String) {
        fragments.indices.forEach { position ->
            val fragment = fragmentManager.findFragmentByTag("f${getItemId(position)}") as? DiscoverFragment
                ?: fragments[position]
            fragment.search(query)
        }
    }

    /**
     * For tab labels to match, index must equal the constant's position in the enum.
     */
    enum class PageType(val index: Int, @DrawableRes val iconRes: Int, @StringRes val titleRes: Int) {
        DISCOVER(0, R.drawable.ic_discover, R.string.tab_sound_discover_text),
        FAVORITES(1, R.drawable.ic_favorite_sound, R.string.tab_sound_favorites_text),
    }
}
