/*
 * Turns search state into Epoxy list rows. When no suggestions are set and recent searches exist,
 * it shows a title row followed by recent profiles and places. Otherwise it shows suggestion rows
 * in this order: friends, profiles, places by title, places by city. setItems, setSelectedItems
 * and addRecentSearches each store their value and request a rebuild. updateStoryIndicator edits
 * indicators inside the stored data before rebuilding. Swipe actions go to the suggestion-change
 * listener, and taps and deletes go to the item click listener; both are read only when a callback
 * fires.
 */
package com.milaren.app.presentation.search.epoxy

import android.content.res.Resources
import com.airbnb.epoxy.EpoxyController
import com.milaren.app.R
import com.milaren.app.data.enums.ProfileStoryInfo
import com.milaren.app.data.enums.SuggestionType
import com.milaren.app.data.network.model.responses.story.mappers.RecentPlaceMapper
import com.milaren.app.data.network.model.responses.story.mappers.RecentProfileMapper
import com.milaren.app.domain.entity.profile.ProfileEntity
import com.milaren.app.domain.entity.search.PlaceSuggestionsEntity
import com.milaren.app.domain.entity.search.ProfileSuggestionEntity
import com.milaren.app.domain.entity.search.RecentSearchEntity
import com.milaren.app.domain.entity.search.StorySuggestionEntity
import com.milaren.app.domain.entity.search.mappers.ProfileSearchMapper
import com.milaren.app.presentation.search.fragments.global.SearchPagerAdapter

class SearchController (
    private val res: Resources
) : EpoxyController() {

    companion object {
        /**
         * Row ids join the entity id, a type prefix and the hideSwipeButton flag. For example,
         * place 42 gets "42placefalse" as a recent search and "42placetrue" as a suggestion, while
         * profile 42 gets "42profiletrue", so these rows keep separate identities.
         */
        private const val PLACE_PREFIX_MODEL_ID = "place"
        private const val PROFILE_PREFIX_MODEL_ID = "profile"
        /**
         * Fixed id, so the recent-searches title keeps one identity across rebuilds.
         */
        private const val RECENT_SEARCHES_ID = -100
    }

    private var recentSearches: List<RecentSearchEntity> = emptyList()
    private var suggestions: StorySuggestionEntity? = null
    /**
     * Used only to mark rows as selected, by checking place or user ids; it never adds rows.
     */
    private var selectedSuggestions: StorySuggestionEntity? = null
    private var listener: SearchPagerAdapter.OnSuggestionChangeListener? = null
    private var itemClickListener: Listener? = null

    interface Listener {
        fun onProfileClick(profileId: Long?)
        fun onPlaceClick(placeId: Long?)
        fun onAvatarClick(profile: ProfileEntity)
        fun onItemsBuild()
        fun onRecentDelete(id: Long?)
    }

    override fun buildModels() {

        // Recents appear only while suggestions is null. A non-null but empty suggestions entity
        // shows neither recents nor suggestions.
        val isRecentVisible = suggestions == null && recentSearches.isNotEmpty()

        if (isRecentVisible){
            RecentSearchesTitleEpoxyModel_()
                .id(RECENT_SEARCHES_ID)
                .addTo(this)

            // Recent rows pass false for hideSwipeButton, which also gives them ids distinct from
            // suggestion rows. Types other than PEOPLE and PLACES add nothing.
            recentSearches.forEach { recentSearch ->
                @Suppress("WHEN_ENUM_CAN_BE_NULL_IN_JAVA")
                when(recentSearch.type) {
                    SuggestionType.PEOPLE -> {
                        val profile = RecentProfileMapper.map(recentSearch)
                        buildProfileModel(profile, false)
                    }
                    SuggestionType.PLACES -> {
                        val place = RecentPlaceMapper.map(recentSearch)
                        buildPlaceByTitleModel(place, false)
                    }
                    else -> Unit
                }
            }
        } else {
            buildSuggestionsModels()
        }

        // Runs after every build, even one that added no rows.
        itemClickListener?.onItemsBuild()

    }

    private fun buildSuggestionsModels() {
        suggestions?.friends?.forEach { friend ->
            buildFriendsModel(friend)
        }

        suggestions?.profiles?.forEach { profile ->
            buildProfileModel(profile)
        }

        suggestions?.placesByTitle?.forEach { place ->
            buildPlaceByTitleModel(place)
        }

        suggestions?.placesByCity?.forEach {  place ->
            buildPlaceByCityModel(place)
        }
    }

    /**
     * Differs from buildPlaceByTitleModel only in which swipe callback it calls.
     */
    private fun buildPlaceByCityModel(
        place: PlaceSuggestionsEntity,
        hideSwipeButton: Boolean = true
    ) {
        SearchPlaceEpoxyModel_()
            .id("${place.id}$PLACE_PREFIX_MODEL_ID$hideSwipeButton")
            .title(place.title)
            .dotsCountText(
                res.getQuantityString(
                    R.plurals.dots_count,
                    place.postsCount,
                    place.postsCount
                )
            )
            .hideSwipeButton(hideSwipeButton)
            .selected(
                selectedSuggestions?.hasPlace(place.id) == true
            )
            .listener { _ ->
                listener?.onLocationByCityChange(place)
            }
            .placeListener {
                itemClickListener?.onPlaceClick(place.id)
            }
            .onDeleteClick {
                itemClickListener?.onRecentDelete(place.recentId)
            }
            .addTo(this)
    }

    private fun buildPlaceByTitleModel(
        place: PlaceSuggestionsEntity,
        hideSwipeButton: Boolean = true
    ) {
        SearchPlaceEpoxyModel_()
            .id("${place.id}$PLACE_PREFIX_MODEL_ID$hideSwipeButton")
            .title(place.title)
            .dotsCountText(res.getQuantityString(R.plurals.dots_count, place.postsCount, place.postsCount))
            .hideSwipeButton(hideSwipeButton)
            .selected(selectedSuggestions?.hasPlace(place.id) == true)
            .listener { _ ->
                listener?.onLocationByTitleChange(place)
            }
            .placeListener {
                itemClickListener?.onPlaceClick(place.id)
            }
            .onDeleteClick {
                itemClickListener?.onRecentDelete(place.recentId)
            }
            .addTo(this)
    }

    /**
     * Private status and the story indicator both come from canShowProfileDetails. A hidden
     * profile gets indicator resource 0, and a null storiesAndDots counts as 0.
     */
    private fun buildProfileModel(
        profile: ProfileSuggestionEntity,
        hideSwipeButton: Boolean = true
    ) {
        SearchPeopleEpoxyModel_()
            .id("${profile.id}${PROFILE_PREFIX_MODEL_ID}$hideSwipeButton")
            .username(profile.username.orEmpty())
            .image(profile.avatarUrl.orEmpty())
            .isCelebrity(profile.isCelebrity)
            .hideSwipeButton(hideSwipeButton)
            .isPrivate(!canShowProfileDetails(profile))
            .indicatorResource(
                if (canShowProfileDetails(profile)) profile.storyIndicatorInfo.indicatorListRes else 0
            )
            .placeholderResource(R.drawable.ic_user_avatar_placeholder)
            .dots(
                res.getQuantityString(
                    R.plurals.dots_count,
                    profile.storiesAndDots ?: 0,
                    profile.storiesAndDots ?: 0
                )
            )
            .selected(
                selectedSuggestions?.hasUser(profile.id) == true
            )
            .listener { _ ->
                listener?.onPeopleChange(profile)
            }
            .onUserClick {
                itemClickListener?.onProfileClick(profile.id)
            }
            .onDeleteClick {
                itemClickListener?.onRecentDelete(profile.recentId)
            }
            .avatarListener {
                itemClickListener?.onAvatarClick(ProfileSearchMapper.map(profile))
            }
            .addTo(this)
    }

    /**
     * Same row type as a profile, but the dots text may be the visited-places text and the swipe
     * goes to onFriendChange.
     */
    private fun buildFriendsModel(profile: ProfileSuggestionEntity, hideSwipeButton: Boolean = true) {
        SearchPeopleEpoxyModel_()
            .id("${profile.id}${PROFILE_PREFIX_MODEL_ID}$hideSwipeButton")
            .username(profile.username.orEmpty())
            .dots(getVisitedPlacesString(profile))
            .image(profile.avatarUrl.orEmpty())
            .isCelebrity(profile.isCelebrity)
            .hideSwipeButton(hideSwipeButton)
            .isPrivate(!canShowProfileDetails(profile))
            .indicatorResource(
                if (canShowProfileDetails(profile)) profile.storyIndicatorInfo.indicatorListRes else 0
            )
            .placeholderResource(R.drawable.ic_user_avatar_placeholder)
            .selected(
                selectedSuggestions?.hasUser(profile.id) == true
            )
            .listener { _ ->
                listener?.onFriendChange(profile)
            }
            .onUserClick {
                itemClickListener?.onProfileClick(profile.id)
            }
            .onDeleteClick {
                itemClickListener?.onRecentDelete(profile.recentId)
            }
            .avatarListener {
                itemClickListener?.onAvatarClick(ProfileSearchMapper.map(profile))
            }
            .addTo(this)
    }

    private fun getVisitedPlacesString(profile: ProfileSuggestionEntity): String {
        // A null or empty visitedPlaces falls back to the plural dots count, with null
        // storiesAndDots treated as 0. Any other text is shown as it is.
        return if (profile.visitedPlaces.isNullOrEmpty())
            res.getQuantityString(
                R.plurals.dots_count,
                profile.storiesAndDots ?: 0,
                profile.storiesAndDots ?: 0
            )
        else {
            profile.visitedPlaces
        }
    }

    private fun canShowProfileDetails(profile: ProfileSuggestionEntity): Boolean {
        return when {
            // Details are hidden only when isPrivate is true and isFollowed is not true. So
            // isPrivate null counts as public, and isPrivate true with isFollowed null stays
            // hidden.
            profile.isPrivate == true && profile.isFollowed != true -> false
            else -> true
        }
    }

    fun isItemsEmpty(): Boolean {
        // If suggestions is set, its own emptiness decides, whatever the recents hold. If it is
        // null, emptiness depends on recentSearches. This matches which branch buildModels shows.
        return suggestions?.isEmpty()
            ?: recentSearches.isEmpty()
    }

    fun setItems(suggestions: StorySuggestionEntity?) {
        // Passing null switches the list back to the recent-searches view.
        this.suggestions = suggestions
        requestModelBuild()
    }

    fun setListener(listener: SearchPagerAdapter.OnSuggestionChangeListener) {
        // Triggers no rebuild, because row lambdas read this field only when a swipe happens.
        this.listener = listener
    }

    fun setItemClickListener(listener: Listener) {
        this.itemClickListener = listener
    }

    fun setSelectedItems(selectedSuggestions: StorySuggestionEntity) {
        // Selection changes only the selected flag on rows, but every row is rebuilt to reflect
        // it.
        this.selectedSuggestions = selectedSuggestions
        requestModelBuild()
    }

    fun addRecentSearches(recentSearches: List<RecentSearchEntity> ) {
        // Replaces the whole list rather than appending to it.
        this.recentSearches = recentSearches
        requestModelBuild()
    }

    fun updateStoryIndicator(profileId: Long?, indicatorInfo: ProfileStoryInfo) {
        // Matches a recent entry's own id against profileId and updates only the first match,
        // changing the entity in place.
        recentSearches.firstOrNull { recentSearch -> recentSearch.id == profileId }?.storyIndicatorInfo = indicatorInfo
        // Both suggestion entities are updated too, so the indicator stays consistent in whichever
        // view is shown.
        suggestions?.updateStoryIndicator(profileId, indicatorInfo)
        selectedSuggestions?.updateStoryIndicator(profileId, indicatorInfo)
        // Changing entities in place does not notify Epoxy, so a rebuild has to be requested
        // explicitly.
        requestModelBuild()
    }

}
