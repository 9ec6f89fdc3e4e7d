/*
 * Shows a paged feed of posts and a detail view for each one, and carries out post actions such as
 * like, delete, share, mark as seen and media download. loadMore fetches a page from the source
 * the view picks, and handlePostPageResponse caches each post by id in postsDetails. Detail
 * requests, likes and cached lookups then read that cache, and the network is used only on a miss.
 * Each request runs inside manageDisposable, and its errors go to onError.
 */
package com.milaren.app.presentation.post.mvp

import android.content.Context

import com.milaren.app.R
import com.milaren.app.domain.entity.mappers.PreviewPostMapper
import com.milaren.app.domain.entity.posts.PostEntity
import com.milaren.app.domain.entity.posts.PostPageEntity
import com.milaren.app.domain.interactor.IFileInteractor
import com.milaren.app.domain.interactor.IPostInteractor
import com.milaren.app.presentation.base.mvp.BaseNetworkPresenter
import com.milaren.app.presentation.post.PostsPageType
import com.milaren.app.utils.MediaFileHelper

import io.reactivex.Single

class PostViewerPresenter constructor(
        private val view: PostsViewerScreen.View,
        private val interactor: IPostInteractor = IPostInteractor.getInstance(),
        private val fileInteractor: IFileInteractor = IFileInteractor.getInstance()
) : BaseNetworkPresenter(view), PostsViewerScreen.Presenter
{
    override fun getView() = view

    // True from subscribe until the page request terminates, so loadMore cannot start overlapping
    // page loads.
    private var postLoading = false
    // Cleared when a page reports no next page, after which loadMore does nothing.
    private var hasNext = true

    // Cache of full posts keyed by id, filled by page loads, detail loads and setPostDetails, and
    // read by detail requests and likes.
    private val postsDetails = HashMap<Long?, PostEntity>()

    private fun loadPosts(offset: Int)
    {
        manageDisposable {
            // Any page type other than these three gives null, so nothing is subscribed and
            // postLoading stays false.
            val observable: Single<PostPageEntity>? = when (view.extractPostsPageType())
            {
                PostsPageType.FOLLOWERS -> interactor.getPosts(offset)
                PostsPageType.PROFILE -> interactor.getProfilePosts(view.getProfileId(), offset)
                PostsPageType.POPULAR -> interactor.getPopularPosts(offset)
                else -> null
            }
            observable?.attachTransformer()
                    ?.doOnSubscribe { postLoading = true }
                    ?.doAfterTerminate { postLoading = false }
                    ?.subscribe({ handlePostPageResponse(it) }, ::onError)
        }
    }

    private fun handlePostPageResponse(entity: PostPageEntity)
    {
        // A missing hasNext counts as false, so paging stops.
        hasNext = entity.hasNext ?: false
        // Null posts are skipped. A later post with the same id overwrites an earlier one, and a
        // cached post is replaced by its newer copy.
        entity.posts?.filterNotNull()
                ?.map { it.id to it }
                ?.toMap()
                ?.let {
                    postsDetails.putAll(it)
                }

        view.showPosts(entity.posts?.map { PreviewPostMapper.map(it) } ?: listOf())
    }

    // Reads only the cache and never starts a request, so it returns null for a post not loaded
    // yet.
    override fun getPostDetails(id: Long): PostEntity?
    {
        return postsDetails[id]
    }

    override fun requestPostDetails(id: Long)
    {
        val imagePostEntity = postsDetails[id]
        // On a cache miss the post is fetched, and the result reaches the view through
        // handlePostDetailsResponse.
        if (imagePostEntity == null)
            loadPostDetails(id)
        else
            view.showPostDetails(imagePostEntity)
    }

    private fun loadPostDetails(id: Long)
    {
        manageDisposable {
            interactor.getPost(id, false)
                    .attachTransformer()
                    .subscribe({ handlePostDetailsResponse(it) }, ::onError)
        }
    }

    private fun handlePostDetailsResponse(post: PostEntity)
    {
        postsDetails[post.id] = post
        view.showPostDetails(post)
    }

    override fun loadMore(offset: Int)
    {
        // For example, a call made while a page is still loading, or after a page without a next
        // page, is ignored.
        if (hasNext && !postLoading) loadPosts(offset)
    }

    override fun saveMedia(context: Context, url: String?)
    {
        if (url != null)
        {
            // The file is named after the last path segment of the URL, so "a/b/photo.jpg" becomes
            // "photo.jpg".
            val file = MediaFileHelper.createFile(context, url.substringAfterLast("/"))
            manageDisposable {
                val path = file.absolutePath
                fileInteractor.downloadFile(url,
                        path)
                        .attachTransformer()
                        .subscribe({ view.onMediaSaved(path) }, ::onError)
            }
        }
    }

    override fun setPostDetails(postEntity: PostEntity)
    {
        postsDetails[postEntity.id] = postEntity
    }

    override fun deletePost(id: Long?)
    {
        if (id != null)
        {
            manageDisposable {
                interactor.delete(id).attachTransformer().subscribe({}, ::onError)
            }
            // The view is told right away, without waiting for the delete request to finish.
            view.onPostDeleted(id)
        }
    }

    override fun changeLikeStatus(postId: Long)
    {
        val post = postsDetails[postId]
        // Only cached, non-private posts with an id can be liked.
        if (post != null && !post.isPrivate && post.id != null)
        {

            manageDisposable {
                // Sends the current isLiked, so the server can apply the opposite state.
                interactor.changeLikeStatus(post.id, post.isLiked)
                        .attachTransformer()
                        .doAfterTerminate {
                            view.setupLikesView(
                                    post.likes,
                                    post.isLiked
                            )
                        }
                        .subscribe({ post.changeLikeStatus() }, ::onError)
            }
        }
    }

    override fun sharePost(id: Long?, sendToIds: LongArray?)
    {
        if (id != null && sendToIds != null && sendToIds.isNotEmpty())
        {
            manageDisposable {
                interactor.sharePost(id, sendToIds, "")
                        .attachTransformer()
                        .subscribe({ view.showToast(R.string.post_shared) }, ::onError)
            }
        }
    }

    override fun markPostAsSeen(post: PostEntity?)
    {
        // Private posts, posts already seen and posts without an id send no request, and the
        // post's seen flag is not changed here.
        if (post != null && !post.isPrivate && !post.seen && post.id != null)
        {
            manageDisposable {
                interactor.markAsSeen(post.id)
                        .attachTransformer()
                        .subscribe({}, ::onError)
            }
        }
    }
}
