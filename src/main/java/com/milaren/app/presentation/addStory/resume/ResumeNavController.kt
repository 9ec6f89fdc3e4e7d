/*
 * Lists the navigation calls that resume-flow fragments make on their host; ResumeActivity
 * implements it. The default arguments let callers open home without content, or the send-to
 * screen without preselected ids.
 */
package com.milaren.app.presentation.addStory.resume

import androidx.fragment.app.Fragment

import com.milaren.app.domain.entity.ContentEntity
import com.milaren.app.domain.entity.usersStory.StoryOfUserEntity

import java.util.ArrayList

interface ResumeNavController {
    fun showSelectCoverScreen(fragment: Fragment, mediaFilePath: String?)
    fun showStoriesViewerScreen(fragment: Fragment, list: ArrayList<StoryOfUserEntity>)
    fun showCameraScreen()
    fun showHomeScreen(content: ContentEntity? = null)
    fun showSendToScreen(fragment: Fragment, sendToIds: LongArray? = null)
    fun showCreationScreen(contentData: ContentEntity)
}
