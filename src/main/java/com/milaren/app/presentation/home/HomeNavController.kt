/*
 * Navigation requests the home screens send to their host: search, stories, chats, profiles,
 * places, favourites and radar. Many requests take the calling fragment. The story viewer can also
 * take a story id to open.
 */
package com.milaren.app.presentation.home

import androidx.fragment.app.Fragment
import com.milaren.app.domain.entity.search.PlaceTagEntity
import com.milaren.app.domain.entity.usersStory.StoryOfUserEntity

interface HomeNavController {
    fun showSearchScreen(fragment: Fragment)
    fun showClusterStoriesScreen(fragment: Fragment, storiesOfUsers: List<StoryOfUserEntity>)
    /**
     * userStoryId defaults to null, so callers may omit it.
     */
    fun showStoriesViewerScreen(fragment: Fragment, storiesOfUsers: ArrayList<StoryOfUserEntity>, userStoryId: Long? = null)
    fun showFindFriendsScreen(fragment: Fragment)
    fun showRequestLocationScreen()
    fun showProfileScreen(userId: Long)
    fun showCreateStoryScreen()
    fun showNewChatScreen()
    fun showPinChatScreen(fragment: Fragment)
    fun showVerifyPhoneScreen(fragment: Fragment)
    fun showPlacesTypesScreen(fragment: Fragment, placesTags: List<PlaceTagEntity>)
    fun showHomeFragment()
    fun showAllUsersScreen()
    fun showDialogScreen(dialogId: Long, recipientId: Long?)
    fun showPlaceInfoScreen(placeId: Long)
    fun showFavoritesPlaceScreen()
    fun showRadarScreen()
}
