/*
 * Declares the navigation calls that place-info screens use to open story viewing, clustered
 * stories, note adding and the place-info fragment, and leaves how each screen is shown to the
 * implementer.
 */
package com.milaren.app.presentation.placeInfo.interfaces

import androidx.fragment.app.Fragment

import com.milaren.app.domain.entity.placeinfo.PlaceDetailsEntity
import com.milaren.app.domain.entity.usersStory.StoryOfUserEntity

import java.util.ArrayList

interface PlaceInfoController {

    fun showStoryViewScreen(stories: ArrayList<StoryOfUserEntity>, userId: Long?)

    fun showClusterStoriesScreen(fragment: Fragment?, items: ArrayList<StoryOfUserEntity>?)

    fun showAddNoteScreen(placeId: Long, placeEntity: PlaceDetailsEntity?)

    fun showPlaceInfoFragment()
}
