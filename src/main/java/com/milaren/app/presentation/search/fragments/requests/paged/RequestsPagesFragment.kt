/*
 * Shows two swipeable pages of requests, friend requests first and pending requests second, under
 * a back button and a two-state tab bar. The pager and tab bar are kept in step both ways: a tab
 * click moves the pager, and a page change updates the tab's selected state. The creation argument
 * picks the starting page, so without follow requests the screen opens on the pending page.
 */
package com.milaren.app.presentation.search.fragments.requests.paged

import android.os.Bundle
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.app.basemodule.extensions.onClick
import com.app.basemodule.presentation.base.BaseFragment
import com.milaren.app.R
import com.milaren.app.presentation.custom.tabbar.RequestsTabBar

class RequestsPagesFragment : BaseFragment() {

    override val layoutRes = R.layout.fragment_requests
    private val pagerAdapter by lazy { PagerAdapter(this) }

    companion object {
        const val HAS_FOLLOW_REQUEST = "HAS_FOLLOW_REQUEST"

        fun instance(hasFollowRequests: Boolean) =
            RequestsPagesFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(HAS_FOLLOW_REQUEST, hasFollowRequests)
                }
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initClickListeners()
    }

    private fun initClickListeners() {

        view!!.findViewById<View>(R.id.imgBack)
            .onClick {
                activity?.onBackPressed()
            }

        // The tab bar reports true for the friend tab, which maps to position 0.
        view!!.findViewById<RequestsTabBar>(R.id.tabRequests).addOnTabsClickListener { isFriendTab ->
            view!!.findViewById<ViewPager2>(R.id.viewPager)
                .setCurrentItem(if (isFriendTab) 0 else PagerAdapter.PENDING_FRAGMENT_POSITION)
        }

        view!!.findViewById<ViewPager2>(R.id.viewPager)
            .registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    view!!.findViewById<RequestsTabBar>(R.id.tabRequests)
                        .setSelectedState(PagerAdapter.PENDING_FRAGMENT_POSITION == position)
                }
            })

    }

    private fun initViews() {
        view!!.findViewById<ViewPager2>(R.id.viewPager).adapter = pagerAdapter
        if (!extractHasFollowRequests()) view!!.findViewById<ViewPager2>(R.id.viewPager).setCurrentItem(
            PagerAdapter.PENDING_FRAGMENT_POSITION
        )
        // The selected state is set directly because the page callback is registered after
        // initViews, so the initial page change never reaches it.
        view!!.findViewById<RequestsTabBar>(R.id.tabRequests).setSelectedState(!extractHasFollowRequests())
    }

    /**
     * A missing bundle or key gives false, so the screen then opens on the pending page.
     */
    private fun extractHasFollowRequests() = arguments?.getBoolean(HAS_FOLLOW_REQUEST) ?: false

}
