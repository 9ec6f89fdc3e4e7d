/*
 * Hosts a two-page pager with chats on one page and updates on the other, with a tab bar driven by
 * `ChatsAndUpdatesPagerAdapter.PageType`. When the view is created it builds the adapter, turns
 * off swiping, registers a page-change callback that reports analytics, and may jump to the
 * updates page if the launch argument asks for it. A `TabLayoutMediator` then labels each tab by
 * finding the `PageType` whose `index` matches the tab's position.
 */
package com.milaren.app.presentation.chatsupdates

import android.os.Bundle
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.milaren.app.R
import com.milaren.app.presentation.base.BaseCoreFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import kotlinx.android.synthetic.main.fragment_chats_updates.*

class ChatsAndUpdatesFragment : BaseCoreFragment() {

    override val layoutRes = R.layout.fragment_chats_updates

    // Created anew on each use in `onViewCreated`, so every view gets its own adapter, built when
    // the fragment is attached and `resources` is available.
    private val pagerAdapter get() = ChatsAndUpdatesPagerAdapter(resources, this)

    companion object {
        private const val EXTRA_IS_SHOW_UPDATES = "show.updates"
        // The flag goes into the arguments bundle so it survives recreation; the default of false
        // opens on the chats page.
        fun instance(isShowUpdates: Boolean = false): ChatsAndUpdatesFragment {
            val fragment = ChatsAndUpdatesFragment()
            val args = Bundle()
            args.putBoolean(EXTRA_IS_SHOW_UPDATES, isShowUpdates)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewPager()
    }

    private fun initViewPager() {
        with(viewPager) {
            adapter = pagerAdapter
            // With swiping off, pages change only when the user picks a tab through the mediator.
            isUserInputEnabled = false
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // This indexes `values()` by position, so the enum's declaration order must
                    // match page order.
                    sendScreenAnalytics(
                        ChatsAndUpdatesPagerAdapter.PageType.values()[position].analyticsScreenName,
                        "Chats")
                }
            })
            // The callback is registered before this jump, so opening on updates is also reported
            // to analytics.
            if (extractIsShowUpdates()) setCurrentItem(ChatsAndUpdatesPagerAdapter.PageType.UPDATES.index)
        }

        // Unlike the callback above, this matches on the `index` field; a position with no
        // matching entry leaves the tab without text or icon.
        TabLayoutMediator(tabLayout, viewPager) { tab: TabLayout.Tab, position: Int ->
            val type = ChatsAndUpdatesPagerAdapter.PageType.values().firstOrNull { it.index == position }

            type?.titleRes?.let { tab.setText(it) }
            type?.iconRes?.let { tab.setIcon(it) }
        }.attach()
    }
    // Missing arguments give false.
    private fun extractIsShowUpdates() = arguments?.getBoolean(EXTRA_IS_SHOW_UPDATES) ?: false
}
