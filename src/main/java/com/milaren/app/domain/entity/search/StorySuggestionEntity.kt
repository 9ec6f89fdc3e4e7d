/*
 * Groups profile suggestions (friends, profiles) and place suggestions (by title, by city) in
 * mutable lists. The methods count, query and remove entries by id, and update a profile's story
 * indicator in place.
 */
package com.milaren.app.domain.entity.search

import com.milaren.app.data.enums.ProfileStoryInfo

class StorySuggestionEntity(
    val friends: ArrayList<ProfileSuggestionEntity> = arrayListOf(),
    val profiles: ArrayList<ProfileSuggestionEntity> = arrayListOf(),
    val placesByTitle: ArrayList<PlaceSuggestionsEntity> = arrayListOf(),
    val placesByCity: ArrayList<PlaceSuggestionsEntity> = arrayListOf(),
) {
    fun getSuggestionsCount(): Int {
        return friends.size + profiles.size + placesByCity.size + placesByTitle.size
    }

    /**
     * A HashSet removes ids shared by friends and profiles, and it can contain null.
     */
    fun getUsersIds(): HashSet<Long?> {
        return HashSet<Long?>().apply {
            addAll(friends.map { it.id })
            addAll(profiles.map { it.id })
        }
    }

    fun getPlacesIds(): HashSet<Long> {
        return HashSet<Long>().apply {
            addAll(placesByTitle.map { it.id })
            addAll(placesByCity.map { it.id })
        }
    }

    /**
     * True only when there are entries and both place lists are empty; for example, 2 friends and
     * 0 places gives 2 == 2.
     */
    fun selectedUsersOnly() =
        !isEmpty() && getSuggestionsCount() == friends.size + profiles.size

    fun selectedPlacesOnly() =
        !isEmpty() && getSuggestionsCount() == placesByCity.size + placesByTitle.size

    fun hasUser(id: Long?) = friends.any { it.id == id } || profiles.any { it.id == id }
    /**
     * A null id never matches a place, while hasUser with null matches any user whose id is null.
     */
    fun hasPlace(id: Long?) =
        placesByTitle.any { id != null && it.id == id } || placesByCity.any { id != null && it.id == id }

    fun isEmpty() = getSuggestionsCount() == 0

    /**
     * Every matching entry is removed from both lists, not just the first one.
     */
    fun removeProfile(id: Long?) {
        friends.removeAll { it.id == id }
        profiles.removeAll { it.id == id }
    }

    fun removePlace(id: Long?) {
        placesByTitle.removeAll { id != null && it.id == id }
        placesByCity.removeAll { id != null && it.id == id }
    }

    /**
     * Only the first match in each list is updated.
     */
    fun updateStoryIndicator(id: Long?, indicatorInfo: ProfileStoryInfo) {
        friends.firstOrNull { it.id == id }?.storyIndicatorInfo = indicatorInfo
        profiles.firstOrNull { it.id == id }?.storyIndicatorInfo = indicatorInfo
    }

}
