/*
 * Runs a tabbed global search screen: a ViewPager2 of list pages from SearchPagerAdapter, plus a
 * search field whose text changes are exposed to the presenter. The presenter calls back search(),
 * which sends the query to every page. The adapter collects the user's selected suggestions. The
 * map button and the keyboard search action pass that selection to the presenter, which either
 * shows an alert or asks the host activity, through SearchNavController, to open the map. Views
 * and listeners are set up before presenter.onAttach() is called.
 */
package com.milaren.app.presentation.search.fragments.global

import android.content.res.Resources
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewpager2.widget.ViewPager2
import com.app.basemodule.extensions.hide
import com.app.basemodule.extensions.hideKeyBoard
import com.app.basemodule.extensions.manageVisibility
import com.app.basemodule.extensions.onClick
import com.milaren.app.R
import com.milaren.app.domain.entity.usersStory.UserStoryEntityNew
import com.milaren.app.presentation.base.BaseCoreFragment
import com.milaren.app.presentation.search.SearchNavController
import com.milaren.app.presentation.search.fragments.global.mvp.SearchPresenter
import com.milaren.app.presentation.search.fragments.global.mvp.SearchScreen
import com.google.android.material.tabs.TabLayoutMediator
import io.reactivex.Observable
import kotlinx.android.synthetic.main.activity_search.*
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener

class SearchGlobalFragment : BaseCoreFragment(), SearchScreen.View {

    companion object {

        /**
         * With four tab pages, a limit of three keeps every page attached whichever tab is
         * current.
         */
        private const val OFFSCREEN_PAGE_LIMIT = 3

        fun instance() = SearchGlobalFragment()

    }

    override val layoutRes: Int = R.layout.activity_search

    /**
     * Lazy, so the presenter is first built at presenter.onAttach() in onViewCreated, after the
     * views are set up.
     */
    private val presenter: SearchScreen.Presenter by lazy { SearchPresenter(this) }

    /**
     * Passing this fragment makes the list pages child fragments. Because it is lazy, one adapter,
     * and so one selection, lasts for the fragment instance even if its view is recreated.
     */
    private val pagerAdapter: SearchPagerAdapter by lazy { SearchPagerAdapter(resources, this) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        setupListeners()
        presenter.onAttach()
        // Bound to viewLifecycleOwner so the listener ends with the view; it hides the map button
        // while the keyboard is open.
        KeyboardVisibilityEvent.setEventListener(requireActivity(), viewLifecycleOwner, onKeyboardEventChanges())
    }

    private fun setupListeners() {
        imgBack.onClick { onBackClick() }
        // The presenter first checks the selection, which can end in showAlert or showMapScreen,
        // and then the same selection is saved.
        btnShowOnMap.onClick {
            checkEmptyUserPost()
            saveCurrentSuggestions()
        }
        // Returning false lets the edit text's default action handling still run; only the search
        // action saves the selection.
        searchView.searchEditText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) saveCurrentSuggestions()
            false
        }
    }

    /**
     * Exposes the fragment's Resources through the view interface.
     */
    override val resource: Resources get() = resources

    private fun onBackClick() {
        activity?.hideKeyBoard()
        activity?.onBackPressed()
    }

    private fun checkEmptyUserPost() {
        presenter.checkEmptyPost(pagerAdapter.selectedSuggestions)
    }

    private fun saveCurrentSuggestions() {
        presenter.saveSelectedSuggestions(pagerAdapter.selectedSuggestions)
    }

    override fun search(query: String) {
        pagerAdapter.onSearch(query)
    }

    /**
     * The quantity string is chosen by itemsCount, so a count of 1 and a count of 5 can get
     * different wording from the same plurals resource.
     */
    override fun showAlert(pluralsRes: Int, itemsCount: Int) {
        showSimpleDialog(resources.getQuantityString(pluralsRes, itemsCount))
    }


    override fun showAlert(stringRes: Int) {
        showSimpleDialog(getString(stringRes))
    }

    override fun observeTextChanges(): Observable<CharSequence> = searchView.textChanges

    override fun showMapScreen(stories: List<UserStoryEntityNew>) {
        // Does nothing when the host activity does not implement SearchNavController.
        controller?.showMapScreen(stories, pagerAdapter.selectedSuggestions.getSuggestionsCount())
    }

    private fun initViews() {
        initViewPager()
        initSearchView()
    }

    private fun initViewPager() {
        viewPager.adapter = pagerAdapter
        viewPager.offscreenPageLimit = OFFSCREEN_PAGE_LIMIT
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Looks up the type by ordinal, which matches the page position because the
                // adapter builds its pages from values() in the same order.
                val screenName = SearchPagerAdapter.SearchType.values()[position].analyticsScreenName
                sendScreenAnalytics(screenName, "Home")
            }
        })
        TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            SearchPagerAdapter.SearchType.values().firstOrNull { it.index == position }?.apply {
                titleRes?.let { tab.setText(it) }
                iconRes?.let { tab.setIcon(it) }
            }
        }.attach()
    }

    private fun onKeyboardEventChanges() = object : KeyboardVisibilityEventListener {
        override fun onVisibilityChanged(isOpen: Boolean) {
            btnShowOnMap.manageVisibility(!isOpen, true)
        }
    }

    private fun initSearchView() {
        searchView.findViewById<AppCompatImageView>(R.id.imgIcon).hide()
        searchView.findViewById<View>(R.id.divider).hide()
        searchView.showKeyBoard()
        // Capitalises the first letter of each word as it is typed.
        searchView.searchEditText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS
        searchView.searchEditText.imeOptions = EditorInfo.IME_ACTION_SEARCH
    }

    /**
     * Null when the fragment is detached or the activity does not implement the interface.
     */
    val controller: SearchNavController?
        get() = activity as? SearchNavController
}
