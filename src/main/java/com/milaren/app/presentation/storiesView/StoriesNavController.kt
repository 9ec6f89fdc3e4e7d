package com.milaren.app.presentation.storiesView

import androidx.fragment.app.Fragment
import com.milaren.app.domain.entity.chats.ShareToChatEntity

/**
 * Stories nav controller
 */
interface StoriesNavController {

    /**
     * Show place details screen
     *
     * @param id id of place
     */
    fun showPlaceDetailsScreen(id: Long)

    /**
     * Show user profile screen
     *
     * @param userId id of user
     */
    fun showUserProfileScreen(userId: Long)

    /**
     * Show dialog screen
     *
     * @param chatId id of chat
     * @param userId id of user
     * @param shareItem share story data
     */
    fun showChatScreen(chatId: Long, userId: Long, shareItem: ShareToChatEntity?)

    /**
     * Show search users screen
     *
     * @param fragment fragment where stories situated
     */
    fun showSearchUsersScreen(fragment: Fragment)

    /**
     * Show users, which viewed stories
     *
     * @param storyId id of story
     */
    fun showStoryViewersScreen(storyId: Long)

}
