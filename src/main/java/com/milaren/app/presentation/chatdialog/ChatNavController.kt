/*
 * Defines the navigation a chat screen's fragments can request: media detail, profile, story and
 * post viewers, and an outgoing call. ChatDialogActivity implements each request by forwarding it
 * to its router.
 */
package com.milaren.app.presentation.chatdialog

import androidx.fragment.app.Fragment
import com.milaren.app.domain.entity.posts.PostEntity
import com.milaren.app.domain.entity.usersStory.StoryOfUserEntity

interface ChatNavController {
    fun showChatMediaDetailScreen(mediaUri: String, isVideo: Boolean)
    fun showProfileScreen(id: Long)
    fun showStoryViewerScreen(story: StoryOfUserEntity)
    fun showStoryViewerScreen(fragment: Fragment, stories: ArrayList<StoryOfUserEntity>)
    fun showPostViewerScreen(fragment: Fragment, post: PostEntity)
    fun showJitsiCallScreen(roomId: String, username: String?, avatarUrl: String?, chatId: Long?, participantId: Long?)
}
