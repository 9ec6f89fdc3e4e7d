/*
 * Lets the user edit their own posts. Pages of posts are loaded into an ordered map keyed by id.
 * Caption, cover, location and delete edits are sent to the server first, and only on success are
 * they copied into that map and the whole list redrawn. Location editing goes through place
 * search: typed text is debounced into either autocomplete or nearby lookup, and a chosen
 * prediction is resolved to coordinates and sent for the post id last given to
 * setEditLocationPostId. Cover editing and saving both download the post's video into a local file
 * before doing anything else.
 */
package com.milaren.app.presentation.edit.fragments.posts.mvp

import android.content.Context
import com.app.basemodule.extensions.mainThread
import com.milaren.app.data.enums.PublicationType
import com.milaren.app.domain.entity.PlaceLatLonEntity
import com.milaren.app.domain.entity.PredictionEntity
import com.milaren.app.domain.entity.SendPlaceEntity
import com.milaren.app.domain.entity.posts.PostEntity
import com.milaren.app.domain.entity.posts.PostPageEntity
import com.milaren.app.domain.interactor.IFileInteractor
import com.milaren.app.domain.interactor.IPlaceInteractor
import com.milaren.app.domain.interactor.IPostInteractor
import com.milaren.app.presentation.addStory.editor.fragments.selectLocation.places.IRxPlaces
import com.milaren.app.presentation.base.mvp.BaseNetworkPresenter
import com.milaren.app.utils.LARGE_DEBOUNCE_TIME_OUT_MILLIS
import com.milaren.app.utils.MediaFileHelper
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.concurrent.TimeUnit

internal class EditPostsPresenter(
    private val view: EditPostScreen.View,
    private val rxPlaces: IRxPlaces,
    private val placeInteractor: IPlaceInteractor = IPlaceInteractor.getInstance(),
    private val interactor: IPostInteractor = IPostInteractor.getInstance(),
    private val fileInteractor: IFileInteractor = IFileInteractor.getInstance()
) : BaseNetworkPresenter(view), EditPostScreen.Presenter {

    /**
     * Insertion order follows page arrival, so the shown list stays in load order. A repeated id
     * replaces the stored post but keeps its original position.
     */
    private var posts = linkedMapOf<Long?, PostEntity>()
    /**
     * Holds ids whose deletion the server confirmed. Being a set, a repeated id is stored once.
     */
    private var deletedPostIds = hashSetOf<Long>()
    /**
     * Advanced by 20 per page in loadMore, so the third page requests offset 40.
     */
    private var currentOffset = 0
    private var hasNext: Boolean = false
    private var editPostId: Long? = null
    /**
     * Starts as -1 rather than null. It is set only after the video download in editCover
     * succeeds, and onCoverCreated reads it.
     */
    private var editCoverPostId: Long? = -1

    /**
     * All three loads start at construction, so the view must already accept calls.
     */
    init {
        loadProfilePosts()
        loadLastPlaces()
        observeSearchTextChanges()
    }

    override fun onResume() {
        loadPlacesByLocation()
    }

    private fun observeSearchTextChanges() {
        manageDisposable {
            // Waits for a typing pause before emitting, so one search runs per pause rather than
            // per keystroke. An error ends the stream, after which text changes are no longer
            // observed.
            view.observeTextChanges().debounce(LARGE_DEBOUNCE_TIME_OUT_MILLIS, TimeUnit.MILLISECONDS)
                .map { it.toString() }
                .subscribeOn(Schedulers.io())
                .mainThread()
                .subscribe({ handleTextChanges(it) }, { onError(it) })
        }
    }

    private fun handleTextChanges(text: String) {
        // Whitespace-only text counts as blank and switches back to nearby places.
        if (text.isBlank()) {
            view.searchNearbyPlaces()
        } else {
            loadPlaces(text)
        }
    }

    private fun loadLastPlaces() {
        manageDisposable {
            placeInteractor.getLastPlaces().subscribeOn(Schedulers.io()).mainThread()
                .subscribe({ view.showLastPlaces(places = it) }, { onError(it) })
        }
    }


    private fun loadPlacesByLocation() {
        manageDisposable {
            // Unlike the other loads, failures here are only printed and never passed to onError.
            rxPlaces
                .findCurrentPlace()
                ?.subscribeOn(Schedulers.io())
                ?.mainThread()
                ?.subscribe({
                    handlePlacesPredictions(it)
                }, {
                    it.printStackTrace()
                })
        }
    }

    override fun getPlaceDetails(prediction: PredictionEntity) {
        manageDisposable {
            rxPlaces.fetchPlace(prediction.placeId)
                ?.subscribeOn(Schedulers.io())
                ?.mainThread()
                ?.subscribe({
                    handlePlaceLocation(it, prediction)
                }, { onError(it) })
        }
    }

    /**
     * The id persists, so every later place selection targets this post until it is replaced.
     */
    override fun setEditLocationPostId(id: Long?) {
        editPostId = id
    }

    private fun handlePlaceLocation(it: PlaceLatLonEntity, prediction: PredictionEntity) {
        with(prediction) {
            // Combines the prediction's text and types with the fetched coordinates. Null texts or
            // types stay null.
            val place = SendPlaceEntity(
                placeId, primaryText?.toString(), secondaryText?.toString(),
                PlaceLatLonEntity(it.latitude, it.longitude), placeTypes?.toMutableList()
            )
            updatePostLocation(place)
        }
    }

    private fun updatePostLocation(place: SendPlaceEntity) {
        // With no id set, a selected place is resolved but never sent.
        editPostId?.let {
            manageDisposable {
                placeInteractor.editPublicationPlace(it, PublicationType.POST, place)
                    .attachTransformer()
                    .subscribe({ response -> view.updatePostLocation(editPostId, response.title) },
                        { onError(it) })
            }
        }
    }


    private fun loadPlaces(query: String) {
        manageDisposable {
            rxPlaces.findAutocomplete(query)
                ?.attachTransformer()
                ?.subscribe({ view.showPlaces(it, false) }, { onError(it) })
        }
    }

    private fun handlePlacesPredictions(predictions: List<PredictionEntity>) {
        // The true flag marks nearby results; autocomplete results pass false.
        view.showPlaces(predictions, true)
    }

    override fun getDeletedPosts(): ArrayList<Long> {
        // Returns a copy, so callers cannot change the presenter's set.
        return ArrayList(deletedPostIds)
    }


    override fun getPlaceDetails(id: String) {
        manageDisposable {
            // The pair carries the prediction first and its coordinates second.
            rxPlaces.fetchPlaceDetails(id)?.attachTransformer()
                ?.subscribe({ handlePlaceLocation(it.second, it.first) }, { onError(it) })
        }
    }


    override fun editCover(context: Context, url: String?, id: Long?) {
        // A null url does nothing.
        url?.let { videoUrl ->
            val file = createPostFile(context, videoUrl)
            downloadFile(videoUrl, file.absolutePath) {
                editCoverPostId = id
                view.openSelectCoverScreen(file.absolutePath)
            }
        }
    }

    override fun onCoverCreated(path: String) {
        manageDisposable {
            interactor.editPost(editCoverPostId, thumb = File(path).readBytes())
                .attachTransformer()
                .subscribe({
                    // After the server accepts the bytes, the local post points its thumb at the
                    // local file path. An id missing from the map is skipped, but the list is
                    // still redrawn.
                    posts[editCoverPostId]?.thumb = path
                    view.showPosts(posts.values.toList())
                }, { onError(it) })
        }
    }

    override fun savePost(context: Context, url: String?) {
        url?.let { videoUrl ->
            val file = createPostFile(context, videoUrl)
            downloadFile(videoUrl, file.absolutePath) {
                MediaFileHelper.exportMediaToGallery(context, file.absolutePath)
                view.onVideoSaved(file.absolutePath)
            }
        }
    }

    private fun createPostFile(context: Context, url: String): File {
        // Uses the text after the last slash, so "a/b/clip.mp4" gives "clip.mp4". A url with no
        // slash is used whole.
        val name = url.substringAfterLast("/")
        return MediaFileHelper.createFile(context, name)
    }


    private fun downloadFile(url: String, filePath: String, listener: () -> Unit) {
        // The listener runs only after a successful download; failures go to onError.
        manageDisposable {
            fileInteractor.downloadFile(url, filePath)
                .attachTransformer()
                .subscribe({ listener.invoke() }, { onError(it) })
        }
    }

    override fun deletePost(id: Long?) {
        if (id != null) {
            manageDisposable {
                interactor.delete(id)
                    .attachTransformer()
                    .subscribe({
                        // Local state changes only after the server confirms the delete.
                        deletedPostIds.add(id)
                        posts.remove(id)
                        view.showPosts(posts.values.toList())
                        // Passes every id deleted so far, not just this one.
                        view.setResult(deletedPostIds.toLongArray())
                    }, { onError(it) })
            }
        }
    }

    override fun updateCaption(id: Long, newCaption: String) {
        manageDisposable {
            interactor.editPost(id, caption = newCaption)
                .attachTransformer().subscribe({
                    posts[id]?.text = newCaption
                    view.showPosts(posts.values.toList())
                }, { onError(it) })
        }
    }


    private fun loadProfilePosts() {
        manageDisposable {
            interactor
                .getProfilePosts(userId = null, offset = currentOffset)
                .attachTransformer()
                .doOnSubscribe { view.setLoading(true) }
                .doAfterTerminate { view.setLoading(false) }
                .subscribe({
                    handleProfilePostsResponse(it)
                }, {
                    onError(it)
                })
        }
    }

    private fun handleProfilePostsResponse(postsPage: PostPageEntity) {
        postsPage.posts?.let {
            // Posts merge into the map by id, so a post seen again replaces its earlier copy.
            it.forEach { posts[it?.id] = it }
            view.showPosts(posts.values.toList())
        }
        // A missing hasNext is treated as the last page, which stops loadMore.
        hasNext = postsPage.hasNext ?: false
    }

    override fun loadMore() {
        // Calls made when no further page exists are ignored.
        if (hasNext) {
            currentOffset += 20
            loadProfilePosts()
        }
    }
}
