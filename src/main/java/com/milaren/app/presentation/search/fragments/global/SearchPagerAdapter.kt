/*
 * Builds one SearchListFragment per SearchType and keeps a single StorySuggestionEntity selection
 * shared by all of them. Pages report taps through OnSuggestionChangeListener. The adapter toggles
 * the tapped profile or place in the selection, then pushes the whole selection back to every
 * page, so all tabs show the same selected items. Story indicator changes and search queries are
 * also sent to every page. The page list is built eagerly, and createFragment hands out those same
 * instances instead of new ones.
 */
package com.milaren.app.presentation.search.fragments.global

import android.content.res.Resources
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.milaren.app.R
import com.milaren.app.data.enums.ProfileStoryInfo
import com.milaren.app.domain.entity.search.PlaceSuggestionsEntity
import com.milaren.app.domain.entity.search.ProfileSuggestionEntity
import com.milaren.app.domain.entity.search.StorySuggestionEntity
import com.milaren.app.presentation.search.fragments.list.SearchListFragment

class SearchPagerAdapter(
    val res: Resources,
    fragment: Fragment
) : FragmentStateAdapter(fragment) {

    /**
     * Changed in place by the listener and read by the host fragment for the empty check, for
     * saving and for the map count.
     */
    var selectedSuggestions: StorySuggestionEntity = StorySuggestionEntity()

    private val suggestionListener: OnSuggestionChangeListener = object : OnSuggestionChangeListener {
        override fun onFriendChange(entity: ProfileSuggestionEntity) {
            // Works as a toggle: tapping an id that is already selected removes it, otherwise the
            // entity is added to friends.
            if (selectedSuggestions.hasUser(entity.id)) {
                selectedSuggestions.removeProfile(entity.id)
            } else {
                selectedSuggestions.friends.add(entity)
            }
            updateSelectedItems()
        }

        override fun onPeopleChange(entity: ProfileSuggestionEntity) {
            if (selectedSuggestions.hasUser(entity.id)) {
                selectedSuggestions.removeProfile(entity.id)
            } else {
                // Non-friend profiles go into profiles, but the presence check is the same hasUser
                // used for friends.
                selectedSuggestions.profiles.add(entity)
            }
            updateSelectedItems()
        }

        override fun onLocationByTitleChange(entity: PlaceSuggestionsEntity) {
            // Works as a toggle by place id; places found by title and by city go into separate
            // lists.
            if (selectedSuggestions.hasPlace(entity.id)) {
                selectedSuggestions.removePlace(entity.id)
            } else {
                selectedSuggestions.placesByTitle.add(entity)
            }
            updateSelectedItems()
        }

        override fun onLocationByCityChange(entity: PlaceSuggestionsEntity) {
            if (selectedSuggestions.hasPlace(entity.id)) {
                selectedSuggestions.removePlace(entity.id)
            } else {
                selectedSuggestions.placesByCity.add(entity)
            }
            updateSelectedItems()
        }

        override fun onStoryIndicatorChanged(id: Long?, indicatorInfo: ProfileStoryInfo) {
            updateStoryIndicator(id, indicatorInfo)
        }
    }

    /**
     * suggestionListener must stay declared above this property. Initializers run top to bottom,
     * so the pages would otherwise receive a listener that is still null.
     */
    private val fragments: List<SearchListFragment> =
            SearchType.values().map { SearchListFragment.instance(it, suggestionListener) }

    private fun updateSelectedItems() {
        fragments.forEach { fragment ->
            fragment.setSelectedItems(selectedSuggestions)
        }
    }

    private fun updateStoryIndicator(profileId: Long?, indicatorInfo: ProfileStoryInfo) {
        fragments.forEach { fragment ->
            fragment.updateStoryIndicator(profileId, indicatorInfo)
        }
    }

    override fun getItemCount(): Int = fragments.size

    /**
     * Returns the prebuilt page, so position 0 is ALL and position 3 is SELECTED, in the order of
     * values().
     */
    override fun createFragment(position: Int): Fragment = fragments[position]

    interface OnSuggestionChangeListener {
        fun onFriendChange(entity: ProfileSuggestionEntity)
        fun onPeopleChange(entity: ProfileSuggestionEntity)
        fun onStoryIndicatorChanged(id: Long?, indicatorInfo: ProfileStoryInfo)
        fun onLocationByTitleChange(entity: PlaceSuggestionsEntity)
        fun onLocationByCityChange(entity: PlaceSuggestionsEntity)
    }

    fun onSearch(query: String) {
        fragments.forEach { fragment ->
            fragment.search(query)
        }
    }

    /**
     * index is the tab position used by the host's TabLayoutMediator and equals each constant's
     * ordinal. analyticsScreenName is sent when that page is selected.
     */
    enum class SearchType(
        val index: Int,
        @DrawableRes val iconRes: Int? = null,
        @StringRes val titleRes: Int? = null,
        val analyticsScreenName: String
    ) {
        ALL(0, titleRes = R.string.all, analyticsScreenName = "Search_screen_all"),
        PEOPLE(1, iconRes = R.drawable.ic_profile, analyticsScreenName = "Search_people"),
        PLACES(2, iconRes = R.drawable.ic_marker_place_info, analyticsScreenName = "Search_places"),
        SELECTED(3, iconRes = R.drawable.ic_union, analyticsScreenName = "Search_selected")
    }
}
