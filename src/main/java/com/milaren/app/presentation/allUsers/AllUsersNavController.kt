/*
 * Implemented by the host activity to open the story viewer for stories from a fragment.
 */
package com.milaren.app.presentation.allUsers

import androidx.fragment.app.Fragment
import com.milaren.app.domain.entity.usersStory.StoryOfUserEntity

interface AllUsersNavController {
    fun showStoriesViewerScreen(
        fragment: Fragment,
        stories: java.util.ArrayList<StoryOfUserEntity>
    )
}
