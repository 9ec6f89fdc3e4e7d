/*
 * Navigation contract the host activity implements. ContentViewersFragment casts its activity to
 * this type and skips any call when the cast fails.
 */
package com.milaren.app.presentation.storyViewers

import androidx.fragment.app.Fragment
import com.milaren.app.domain.entity.chats.ShareToChatEntity
import com.milaren.app.domain.entity.usersStory.StoryOfUserEntity

interface StoryViewersNavController {
    fun showUserProfileScreen(fragment: Fragment, userId: Long)
    fun showStoriesViewerScreen(fragment: Fragment, storyItems: ArrayList<StoryOfUserEntity>)
    fun showChatScreen(
        chatId: Long,
        userId: Long,
        shareToChatEntity: ShareToChatEntity?
    )
}
