/*
 * Supplies the drafts pager with one fragment per PageType. Each fragment is built once with the
 * adapter and returned by position.
 */
package com.milaren.app.presentation.drafts

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.milaren.app.presentation.base.BaseCoreActivity

class PagerAdapter(activity: BaseCoreActivity) : FragmentStateAdapter(activity) {

    enum class PageType(val index: Int) { POSTS(0), STORIES(1) }

    /**
     * The list follows enum declaration order, so each position equals its PageType index.
     */
    private val fragments = PageType.values().map {
        DraftsFragment.instance(it == PageType.POSTS)
    }

    override fun getItemCount(): Int = fragments.size

    override fun createFragment(position: Int): Fragment = fragments[position]
}
