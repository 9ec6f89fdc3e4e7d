/*
 * Pager adapter over a caller-supplied fragment list with optional page titles, where only the
 * visible page is resumed.
 */
package com.milaren.app.presentation.base

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

open class MainPagerAdapter(
    private val list: ArrayList<out Fragment>,
    fragmentManager: FragmentManager,
    private val titles: List<String>? = null
) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): Fragment {
        return list[position]
    }

    override fun getCount(): Int {
        return list.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return if (titles == null) super.getPageTitle(position) else titles[position]
    }

    fun getList() = list

    /**
     * Mutates the same list the caller passed in and getList returns, then refreshes; because
     * getItemPosition always returns POSITION_NONE, every page is rebuilt, so the removed one
     * disappears.
     */
    fun removeAt(position: Int) {
        list.removeAt(position)
        notifyDataSetChanged()
    }

    override fun getItemPosition(obj: Any): Int {
        return POSITION_NONE
    }

}
