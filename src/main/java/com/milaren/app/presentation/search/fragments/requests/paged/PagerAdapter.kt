package com.milaren.app.presentation.search.fragments.requests.paged

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.milaren.app.domain.entity.RequestType
import com.milaren.app.presentation.search.fragments.requests.single.RequestsFragment

class PagerAdapter(
    fragment: Fragment
) : FragmentStateAdapter(fragment) {

    /**
     * Factories built once per adapter; each call makes a new fragment. Position 0 holds FRIEND requests and position 1 holds
     * FRIEND_PENDING, which PENDING_FRAGMENT_POSITION and the tab bar rely on.
     */
    private val fragments = listOf(
        { RequestsFragment.instance(RequestType.FRIEND, true) },
        { RequestsFragment.instance(RequestType.FRIEND_PENDING, true) }
    )

    override fun getItemCount() = fragments.size

    override fun createFragment(position: Int) = fragments[position]()

    companion object {
        const val PENDING_FRAGMENT_POSITION = 1
    }

}
