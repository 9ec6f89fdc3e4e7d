/*
 * Shows the discover screen: a tabbed pager of posts and popular users, a back button, and a
 * search field that hands off to the host activity's global search. The pager is wired in
 * onViewCreated before the presenter is attached. It opens on the popular users page only when the
 * creating call asked for it through the fragment arguments.
 */
package com.milaren.app.presentation.search.fragments.discover

import android.os.Bundle
import android.view.View
import com.app.basemodule.extensions.onClick
import com.milaren.app.R
import com.milaren.app.presentation.base.BaseCoreFragment
import com.milaren.app.presentation.search.SearchNavController
import com.milaren.app.presentation.search.fragments.discover.mvp.DiscoverPresenter
import com.milaren.app.presentation.search.fragments.discover.mvp.DiscoverScreen
import kotlinx.android.synthetic.main.fragment_discover_search.*

class DiscoverSearchFragment : BaseCoreFragment(), DiscoverScreen.View {

    override val layoutRes: Int
        get() = R.layout.fragment_discover_search

    // Built lazily, so it is created on first use in onViewCreated.
    private val presenter: DiscoverScreen.Presenter by lazy { DiscoverPresenter(this) }

    // childFragmentManager makes the pages child fragments of this screen.
    private val pagerAdapter: DiscoverPagerAdapter by lazy {
        DiscoverPagerAdapter(
            resources,
            childFragmentManager
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        setupListeners()
        // Called last, once the pager and click listeners are already in place.
        presenter.onAttach()
    }

    private fun setupListeners() {
        imgBack.onClick { activity?.onBackPressed() }
        tvSearch.onClick {
            controller?.showGlobalSearchScreen()
        }
    }

    private fun initViews() {
        viewPager.adapter = pagerAdapter
        // Tab labels come from the adapter's getPageTitle.
        tabLayout.setupWithViewPager(viewPager)
        // When the flag is set, the pager jumps to index 1 instead of starting on posts.
        if (showPopularUsers()) {
            viewPager.currentItem = DiscoverPagerAdapter.PageType.CELEBRITIES.index
        }
    }

    // Is null when the host activity does not implement SearchNavController, and then tapping
    // search does nothing.
    val controller: SearchNavController?
        get() = activity as? SearchNavController

    private fun showPopularUsers(): Boolean {
        // Missing arguments or a missing key both read as false.
        return arguments?.getBoolean(SHOW_POPULAR_USERS_EXTRA) ?: false
    }

    companion object {

        private const val SHOW_POPULAR_USERS_EXTRA = "popular.users"

        /**
         * With the default false, the screen opens on the posts page.
         */
        fun instance(showPopularUsersPage: Boolean = false): DiscoverSearchFragment {
            val fragment = DiscoverSearchFragment()
            val bundle = Bundle()
            bundle.putBoolean(SHOW_POPULAR_USERS_EXTRA, showPopularUsersPage)
            fragment.arguments = bundle
            return fragment
        }
    }
}
