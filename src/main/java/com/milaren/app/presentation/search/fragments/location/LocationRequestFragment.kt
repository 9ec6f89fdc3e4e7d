/*
 * Hosts a search field above a tabbed pager of location request pages and forwards typed text to
 * the pager adapter. On view creation it sets up the search field, then the pager with its
 * analytics callback and tab mediator, then the back button. Only after that does it attach the
 * presenter, which can read text changes through observeTextChanges and call back into search. The
 * fragment arguments built by instance decide whether the pager opens on the requests page.
 */
package com.milaren.app.presentation.search.fragments.location

import android.os.Bundle
import android.text.InputType
import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.viewpager2.widget.ViewPager2

import com.app.basemodule.extensions.hide
import com.app.basemodule.extensions.onClick
import com.milaren.app.R
import com.milaren.app.presentation.base.BaseCoreFragment
import com.milaren.app.presentation.search.fragments.location.mvp.LocationRequestPresenter
import com.milaren.app.presentation.search.fragments.location.mvp.LocationRequestScreen
import com.google.android.material.tabs.TabLayoutMediator

import io.reactivex.Observable

import kotlinx.android.synthetic.main.activity_sound_cloud.view.*

class LocationRequestFragment : BaseCoreFragment(), LocationRequestScreen.View {
    override val layoutRes: Int = R.layout.activity_sound_cloud

    // Built lazily on first use in setupTab, when the fragment is attached and resources can be
    // read.
    private val pagerAdapter: LocationRequestPagerAdapter by lazy {
        LocationRequestPagerAdapter(resources, this)
    }
    private val presenter: LocationRequestScreen.Presenter by lazy { LocationRequestPresenter(this) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUi()
        // Runs after setupUi, so any call the presenter makes into observeTextChanges or search
        // finds the search view and pager adapter already in place.
        presenter.onAttach()
    }

    private fun setupUi() {
        setupSearchView()
        setupTab()
        setupClickListener()
    }

    private fun setupSearchView() {
        // The non-null assertion throws if the fragment has no view yet, so this is only valid
        // from onViewCreated onward.
        val searchView = view?.searchView!!
        // Hides the icon and divider inside the shared search view, and sets sentence-capitalised
        // text input for this screen.
        searchView.findViewById<AppCompatImageView>(R.id.imgIcon).hide()

        searchView.findViewById<View>(R.id.divider).hide()

        searchView.searchEditText.inputType =
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
    }

    private fun setupTab() {
        val pager = view?.viewPager!!
        pager.adapter = pagerAdapter
        if (extractShowRequestPage()) {
            pager.setCurrentItem(LocationRequestPagerAdapter.PageType.REQUESTS.index)
        }

        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Looks up the page by its position in the enum's declaration order, while the tab
                // mediator below matches on each entry's index field. Both lookups give the same
                // page only if the declaration order agrees with the index values.
                sendScreenAnalytics(
                    LocationRequestPagerAdapter.PageType.values()[position].analyticsScreenName,
                    "Home"
                )
            }
        })

        // If a position has no PageType with that index, its tab is left without text or icon.
        TabLayoutMediator(view?.tabLayout!!, pager) { tab, position ->
            LocationRequestPagerAdapter.PageType.values()
                .firstOrNull { it.index == position }?.apply {
                    tab.setText(titleRes)
                    tab.setIcon(iconRes)
                }
        }.attach()
    }

    private fun setupClickListener() {
        view?.findViewById<View>(R.id.imgBack)!!.onClick {
            activity?.onBackPressed()
        }
    }

    override fun observeTextChanges(): Observable<CharSequence> {
        return view?.searchView!!.textChanges
    }

    override fun search(query: String) {
        pagerAdapter.onSearch(query)
    }

    private fun extractShowRequestPage(): Boolean {
        // Falls back to false when the fragment was created without arguments or without this key.
        return this.arguments?.getBoolean(ARGS_SHOW_REQUEST_PAGE_ID) ?: false
    }

    companion object {
        private const val ARGS_SHOW_REQUEST_PAGE_ID = "loc_request.id"

        /**
         * Stores the flag in the argument bundle rather than a field, so it can be read back from
         * the arguments when setupTab runs.
         */
        fun instance(showRequestsPage: Boolean = false): LocationRequestFragment {
            val f = LocationRequestFragment()
            val bundle = Bundle()
            bundle.putBoolean(ARGS_SHOW_REQUEST_PAGE_ID, showRequestsPage)
            f.arguments = bundle
            return f
        }
    }

}
