/*
 * Supplies a two-page pager: discover posts first, then celebrities. Each page title is looked up
 * from PageType by position. The fragment manager is told to resume only the visible page, so the
 * page that is not shown stays paused.
 */
package com.milaren.app.presentation.search.fragments.discover

import android.content.res.Resources
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.milaren.app.R
import com.milaren.app.presentation.base.BaseScrollableFragment
import com.milaren.app.presentation.search.fragments.discover.celebrities.DiscoverCelebritiesFragment
import com.milaren.app.presentation.search.fragments.discover.posts.DiscoverPostsFragment

class DiscoverPagerAdapter(
    private val res: Resources,
    fragmentManager: FragmentManager
) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Both page fragments are created once, with the adapter, and getItem returns the same
     * instances. Their order must match PageType, because titles and the host's start page both
     * use PageType positions.
     */
    private val fragments = listOf<BaseScrollableFragment>(
        DiscoverPostsFragment.instance(),
        DiscoverCelebritiesFragment.instance()
    )


    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getCount() = fragments.size

    /**
     * The title is looked up by declaration order, not by the index field. For example, position 1
     * gives CELEBRITIES and its popular_users string. A position with no matching constant, or a
     * null titleRes, gives no title.
     */
    override fun getPageTitle(position: Int): CharSequence? {
        return PageType.values().toList().getOrNull(position)
            ?.titleRes
            ?.let(res::getString)
    }

    /**
     * The index is what the search screen uses to open on a given page.
     */
    enum class PageType(val index: Int, val titleRes: Int?) {

        POSTS(0, R.string.latest_for_you),
        CELEBRITIES(1, R.string.popular_users),
    }
}
