/*
 * ViewPager2 adapter that serves pages from a fixed list of fragments, indexed by position.
 * updateProfiles pushes a profile to every UserSubscribeItemFragment in that list.
 */
package com.milaren.app.presentation.usersProfile.fragments.subscribeinfo.itemlist

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.milaren.app.domain.entity.profile.ProfileEntity

/**
 *@package: com.milaren.app.presentation.usersProfile.fragments.subscribeinfo.itemlist
 **/
class SubscribePagerAdapter(val fragments: List<Fragment>,
                            fragment: Fragment): FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = fragments.size

    /**
     * Returns the stored instance rather than a new one, so position must be below fragments.size.
     */
    override fun createFragment(position: Int): Fragment = fragments[position]

    fun updateProfiles(profile: ProfileEntity) {

        fragments.forEach {

            // The when has no else branch, so fragments of any other type are skipped.
            when(it) {
                is UserSubscribeItemFragment -> { it.updateProfile(profile) }
            }
        }
    }
}
