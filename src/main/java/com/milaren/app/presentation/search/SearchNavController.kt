/*
 * Declares the navigation contract that search fragments call to open other screens, implemented
 * by SearchActivity. Methods that take a Fragment pass it on as the origin of the navigation,
 * while the rest use the activity itself.
 */
package com.milaren.app.presentation.search

import androidx.fragment.app.Fragment
import com.milaren.app.domain.entity.posts.PostPreviewEntity
import com.milaren.app.domain.entity.search.PlaceTagEntity
import com.milaren.app.domain.entity.usersStory.StoryOfUserEntity
import com.milaren.app.domain.entity.usersStory.UserStoryEntityNew

interface SearchNavController {
    fun showChatScreen(chatId: Long, companionId: Long)
    fun showProfileScreen(id: Long)
    fun showMapScreen(stories: List<UserStoryEntityNew>, suggestionsCount: Int)
    fun showPlacesTypesScreen(fragment: Fragment, query: String, tags: List<PlaceTagEntity>)
    fun showGlobalSearchScreen()
    fun showEditLocationScreen()
    fun showPublicProfiles()
    fun showUserProfileScreen(id: Long)
    fun showUsersScreen(fragment: Fragment, id: Long)
    fun showPlaceDetailsScreen(id: Long)
    fun showPostsScreen(fragment: Fragment, posts: ArrayList<PostPreviewEntity>, index: Int)
    fun showClusterStoriesScreen(fragment: Fragment, stories: List<StoryOfUserEntity>)
    /**
     * The null default applies only to calls made through this interface type, because overriding
     * implementations cannot redeclare it.
     */
    fun showStoriesViewerScreen(
        fragment: Fragment, stories: ArrayList<StoryOfUserEntity>,
        userId: Long? = null
    )
}
