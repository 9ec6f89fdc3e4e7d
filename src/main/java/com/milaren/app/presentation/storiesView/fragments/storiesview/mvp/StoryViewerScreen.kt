/*
 * Defines the contract between the story viewer screen and its presenter: the view receives
 * outcomes (activity result, saved file path, deleted id, toast text), while the presenter takes
 * user actions and exposes the ids it gathered.
 */
package com.milaren.app.presentation.storiesView.fragments.storiesview.mvp

import android.content.Context

import androidx.annotation.StringRes

import com.app.basemodule.presentation.base.BaseNetworkMVPView
import com.app.basemodule.presentation.base.IBaseNetworkPresenter
import com.milaren.app.domain.entity.usersStory.StoriesEntity

interface StoryViewerScreen {
    interface View: BaseNetworkMVPView {
        fun setActivityResult()
        fun onMediaSaved(path: String)
        fun onStoryDeleted(id: Long)
        fun showToast(@StringRes stringRes: Int)
    }

    interface Presenter: IBaseNetworkPresenter {
        fun markStoryAsSeen(story: StoriesEntity?)
        /**
         * Returns the ids gathered so far as an array.
         */
        fun getMarkedAsSeenStoriesId(): LongArray
        fun deleteStory(id: Long?)
        fun getDeletedStories(): LongArray
        fun shareStory(id: Long?, sendToIds: LongArray?)
        fun saveMedia(context: Context, mediaUrl: String?)
    }
}
