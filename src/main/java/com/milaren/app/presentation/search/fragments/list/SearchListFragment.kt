/*
 * Shows one tab of search results as a vertical list, with a horizontal strip of chosen place tags
 * above it. The fragment is the view for a presenter: it sends queries, tags and paging requests
 * to the presenter, and the presenter calls back to show results, recent searches and story
 * viewers. The search type stored in the arguments decides three things: whether endless scrolling
 * is set up, whether the empty view can appear, and whether the refine layout is visible.
 * Navigation goes through the host activity when it implements SearchNavController. Results from
 * the story viewer and the tag picker return through onActivityResult.
 */
package com.milaren.app.presentation.search.fragments.list

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.basemodule.extensions.manageVisibility
import com.app.basemodule.extensions.onClick
import com.app.basemodule.extensions.show
import com.milaren.app.R
import com.milaren.app.data.enums.ProfileStoryInfo
import com.milaren.app.domain.entity.profile.ProfileEntity
import com.milaren.app.domain.entity.search.PlaceTagEntity
import com.milaren.app.domain.entity.search.RecentSearchEntity
import com.milaren.app.domain.entity.search.StorySuggestionEntity
import com.milaren.app.domain.entity.usersStory.StoryOfUserEntity
import com.milaren.app.presentation.base.BaseScrollableFragment
import com.milaren.app.presentation.home.fragments.home.epoxy.searchfavplacebytag.SearchByTagController
import com.milaren.app.presentation.search.SearchNavController
import com.milaren.app.presentation.search.epoxy.SearchController
import com.milaren.app.presentation.search.fragments.global.SearchPagerAdapter
import com.milaren.app.presentation.search.fragments.global.SearchPagerAdapter.SearchType
import com.milaren.app.presentation.search.fragments.list.mvp.SearchListPresenter
import com.milaren.app.presentation.search.fragments.list.mvp.SearchListScreen
import com.milaren.app.utils.PLACE_TAGS_REQUEST_CODE
import com.milaren.app.utils.STORY_VIEWER_REQUEST_CODE
import kotlinx.android.synthetic.main.fragment_search.*

class SearchListFragment : BaseScrollableFragment(), SearchListScreen.View {

    // Set only by instance; when it is null, the list controller gets no suggestion listener and
    // profile indicator updates are dropped.
    private var suggestionCallback: SearchPagerAdapter.OnSuggestionChangeListener? = null

    // Last query passed to search, reused when tags change or the refine screen opens; empty until
    // search is first called.
    private var query: String = ""

    override val layoutRes: Int = R.layout.fragment_search

    private val controller: SearchController by lazy { SearchController(resources) }
    private val tagsController = SearchByTagController()
    private val presenter: SearchListScreen.Presenter by lazy { SearchListPresenter(this) }

    // Views and listeners are set up before the presenter is attached, so anything the presenter
    // pushes goes to a recycler that already has its adapter and click handlers.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        setupListeners()
        presenter.onAttach()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 100: stories were viewed, 104: place tags were picked
        when {
            requestCode == STORY_VIEWER_REQUEST_CODE && resultCode == Activity.RESULT_OK -> {
                presenter.updateStoryViewedProfile()
            }
            requestCode == PLACE_TAGS_REQUEST_CODE && resultCode == Activity.RESULT_OK -> {
                handleTagsResult(data)
            }
        }
    }

    // Reads the "selected.tags" extra as a parcelable array and keeps only the PlaceTagEntity
    // elements. Null data or a missing extra leaves the current tags unchanged.
    private fun handleTagsResult(data: Intent?) {
        val result: List<PlaceTagEntity>? = data
            ?.getParcelableArrayExtra("selected.tags")
            ?.filterIsInstance<PlaceTagEntity>()
        result?.let {
            tagsController.setItems(it)
        }
    }

    // With no tags, the strip is hidden and the refine button shown; with one or more tags it is
    // the reverse. The search then reruns with the stored query and a copy of the tags.
    private fun onTagsCountChange() {
        rvPlacesTags.manageVisibility(!tagsController.tags.isEmpty())
        btnRefineSearch.manageVisibility(tagsController.tags.isEmpty())
        presenter.search(query, tagsController.tags.toList())
    }

    private fun setupListeners() {
        // Passes this fragment with the current query and tag copy, so the picker can start from
        // the existing selection.
        btnRefineSearch.onClick {
            searchNavController?.showPlacesTypesScreen(
                this,
                query,
                tagsController.tags.toList()
            )
        }

        tagsController.setListener(object : SearchByTagController.Listener {

            override fun onAddMoreTypeClicked() {
                searchNavController?.showPlacesTypesScreen(
                    this@SearchListFragment,
                    query,
                    tagsController.tags.toList()
                )
            }

            // Routes every tag add or remove through onTagsCountChange, which refreshes the
            // search.
            override fun onItemsCountChanged() {
                this@SearchListFragment.onTagsCountChange()
            }
        })

        controller.setItemClickListener(object : SearchController.Listener {

            // A null id is ignored. Otherwise the click is saved as a recent search before
            // navigating: true marks a profile, and false marks a place.
            override fun onProfileClick(profileId: Long?) {
                profileId?.let {
                    presenter.saveSearchResult(it, true)
                    searchNavController?.showProfileScreen(it)
                }
            }

            override fun onPlaceClick(placeId: Long?) {
                placeId?.let {
                    presenter.saveSearchResult(it, false)
                    searchNavController?.showPlaceDetailsScreen(it)
                }
            }

            override fun onRecentDelete(id: Long?) {
                id?.let { presenter.deleteRecentSearch(id) }
            }

            override fun onAvatarClick(profile: ProfileEntity) {
                presenter.loadUsersStories(profile)
            }

            // The empty view is rechecked after each build of list items, so it follows the latest
            // content.
            override fun onItemsBuild() {
                manageEmptyViewVisibility()
            }
        })
    }

    // Null when the fragment has no activity or the activity does not implement the interface;
    // every navigation call then does nothing.
    val searchNavController: SearchNavController?
        get() = activity as? SearchNavController

    override fun showResult(suggestions: StorySuggestionEntity) {
        controller.setItems(suggestions)
        tvEmptyMessage.show()
    }

    override fun showRecentSearches(recentSearches: List<RecentSearchEntity>) {
        controller.addRecentSearches(recentSearches)
    }

    // The empty view appears only when the list has no items and this is not the SELECTED tab.
    private fun manageEmptyViewVisibility() = emptyView
        .manageVisibility(controller.isItemsEmpty() && extractType() != SearchType.SELECTED)

    private fun initViews() {
        setupRecyclers()
        suggestionCallback?.let { controller.setListener(it) }
    }

    private fun setupRecyclers() {
        val manager = LinearLayoutManager(context)
        // The SELECTED tab gets no endless scroll listener, so scrolling there never calls
        // loadMore.
        if (extractType() != SearchType.SELECTED) {
            setupEndlessScrollListener(manager, rvSearch)
        }
        rvSearch.layoutManager = manager
        rvSearch.adapter = controller.adapter

        rvPlacesTags.run {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = tagsController.adapter
        }
    }

    override fun loadMore() {
        presenter.loadMore()
    }

    // Detaches the endless-scroll listener kept by the base class, if there is one.
    override fun removeScrollListener() {
        scrollListener?.let {
            rvSearch.removeOnScrollListener(it)
        }
    }

    override val lifecycleOwner: LifecycleOwner
        get() = this

    // Forwards the profile id and story indicator to the listener given in instance.
    override fun updateProfileIndicator(profile: ProfileEntity) {
        suggestionCallback?.onStoryIndicatorChanged(profile.id, profile.storyIndicator)
    }

    override fun showStories(list: ArrayList<StoryOfUserEntity>) {
        searchNavController?.showStoriesViewerScreen(this, list)
    }

    // Reads back the type that instance stored under SEARCH_TYPE.
    override fun extractType(): SearchType = arguments?.getSerializable(SEARCH_TYPE) as SearchType

    // The query is stored before searching so later tag changes reuse it. The refine layout shows
    // only on the PLACES tab; the null check skips that step if the view does not exist.
    fun search(query: String) {
        this.query = query
        presenter.search(query, tagsController.tags.toList())
        layoutRefineSearch?.also {
            it.manageVisibility(extractType() == SearchType.PLACES)
        }
    }

    // On the SELECTED tab the selection also becomes the list content; on every tab the controller
    // marks those items as selected.
    fun setSelectedItems(selectedSuggestions: StorySuggestionEntity) {
        if (extractType() == SearchType.SELECTED) {
            controller.setItems(selectedSuggestions)
        }
        controller.setSelectedItems(selectedSuggestions)
    }

    fun updateStoryIndicator(profileId: Long?, indicatorInfo: ProfileStoryInfo) {
        controller.updateStoryIndicator(profileId, indicatorInfo)
    }

    companion object {

        private const val SEARCH_TYPE = "search.type"

        /**
         * Stores the type in the arguments bundle and keeps the listener in a field on the new
         * instance.
         */
        fun instance(
            type: SearchType,
            suggestionListener: SearchPagerAdapter.OnSuggestionChangeListener
        ): SearchListFragment {
            val fragment = SearchListFragment()
            val bundle = Bundle()
            bundle.putSerializable(SEARCH_TYPE, type)
            fragment.arguments = bundle
            fragment.suggestionCallback = suggestionListener
            return fragment
        }
    }
}
