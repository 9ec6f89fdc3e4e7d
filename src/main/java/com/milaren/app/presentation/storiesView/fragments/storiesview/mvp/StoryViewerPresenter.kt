/*
 * Runs the story viewer's actions (mark seen, delete, share, save media), each as an interactor
 * request kept through manageDisposable, with success reported to the view and failures passed to
 * onError. Ids of stories marked seen or deleted are collected for the presenter's lifetime, and
 * the two getters copy them into arrays so the host can report what changed.
 */
package com.milaren.app.presentation.storiesView.fragments.storiesview.mvp

import android.content.Context

import com.app.basemodule.extensions.mainThread
import com.milaren.app.R
import com.milaren.app.domain.entity.usersStory.StoriesEntity
import com.milaren.app.domain.interactor.IFileInteractor
import com.milaren.app.domain.interactor.IStoryInteractor
import com.milaren.app.presentation.base.mvp.BaseNetworkPresenter
import com.milaren.app.utils.MediaFileHelper

import io.reactivex.schedulers.Schedulers

class StoryViewerPresenter(private val view: StoryViewerScreen.View,
                           private val fileInteractor: IFileInteractor = IFileInteractor.getInstance(),
                           private val storyInteractor: IStoryInteractor = IStoryInteractor.getInstance())
    : BaseNetworkPresenter(view), StoryViewerScreen.Presenter {

    override fun getView(): StoryViewerScreen.View {
        return view
    }

    /**
     * Ids are added when a request starts, not when it succeeds, so a failed request still leaves
     * its id here; the same id can be added twice.
     */
    private val markedAsSeenStoriesId = ArrayList<Long>()
    private val deletedStoryIds = ArrayList<Long>()

    /**
     * toLongArray builds a new array on each call, so later deletions do not change an array
     * already handed out.
     */
    override fun getDeletedStories(): LongArray { return deletedStoryIds.toLongArray() }

    override fun markStoryAsSeen(story: StoriesEntity?) {
        // Only stories whose seen flag is exactly false and that are not private are sent; a null
        // story or a null seen flag skips everything.
        if (story?.seen == false && !story.isPrivate) {
            story.id?.also { storyId ->
                markedAsSeenStoriesId.add(storyId)
                // The request runs on the io scheduler and its result arrives on the main thread
                // before the view is told to set its activity result.
                manageDisposable {
                    storyInteractor.markStoryAsSeen(storyId)
                            .attachTransformer()
                            .subscribeOn(Schedulers.io())
                            .mainThread()
                            .subscribe({
                                view.setActivityResult()
                            }, ::onError)
                }
            }
        }
    }

    override fun deleteStory(id: Long?) {
        id?.also {
            deletedStoryIds.add(it)
            manageDisposable {
                storyInteractor.delete(it)
                        .attachTransformer()
                        .subscribe({
                            view.setActivityResult()
                        }, ::onError)
            }
            // The view is told right away, before the delete request finishes; a failed request
            // only reaches onError, and the id stays in the deleted list.
            view.onStoryDeleted(it)
        }
    }

    override fun saveMedia(context: Context, mediaUrl: String?) {
        // The local file name is the text after the last '/', so 'media/a/photo.jpg' gives
        // 'photo.jpg'; a path with no '/' is used whole.
        mediaUrl?.also { path ->
            val file = MediaFileHelper.createFile(context, path.substringAfterLast("/"))
            manageDisposable {
                fileInteractor.downloadFile(path, file.absolutePath)
                        .attachTransformer()
                        .subscribe({
                            view.onMediaSaved(file.absolutePath)
                        }, ::onError)
            }
        }
    }

    override fun getMarkedAsSeenStoriesId(): LongArray {
        return markedAsSeenStoriesId.toLongArray()
    }

    override fun shareStory(id: Long?, sendToIds: LongArray?) {
        // Nothing is sent when the id or the recipient list is null, or when the list is empty.
        id?.also { storyId ->
            sendToIds?.takeIf { it.isNotEmpty() }?.also {
                manageDisposable {
                    storyInteractor.shareStory(storyId, it, "")
                            .attachTransformer()
                            .subscribeOn(Schedulers.io())
                            .mainThread()
                            .subscribe({
                                view.showToast(R.string.story_shared)
                            }, ::onError)
                }
            }
        }
    }

}
