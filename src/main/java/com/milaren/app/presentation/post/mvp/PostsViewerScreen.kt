/*
 * Defines the contract between the post viewer screen and its presenter. The view supplies the
 * page type and profile id and displays what the presenter sends back. The presenter serves
 * paging, cached post lookups and post actions.
 */
package com.milaren.app.presentation.post.mvp

import android.content.Context

import androidx.annotation.StringRes

import com.app.basemodule.presentation.base.BaseNetworkMVPView
import com.app.basemodule.presentation.base.IBaseNetworkPresenter
import com.milaren.app.domain.entity.posts.PostEntity
import com.milaren.app.domain.entity.posts.PostPreviewEntity
import com.milaren.app.presentation.post.PostsPageType

interface PostsViewerScreen
{
    interface View: BaseNetworkMVPView
    {
        // Picks which source the presenter pages from.
        fun extractPostsPageType(): PostsPageType
        // Used only when the page type is PROFILE.
        fun getProfileId(): Long?
        fun showPosts(posts: List<PostPreviewEntity>)
        fun showPostDetails(post: PostEntity)
        fun onMediaSaved(path: String)
        fun onPostDeleted(id: Long)
        // Called after every like request, whether it succeeds or fails.
        fun setupLikesView(likes: Int, isLiked: Boolean)
        fun showToast(@StringRes textRes: Int)
    }
    interface Presenter: IBaseNetworkPresenter
    {
        fun loadMore(offset: Int)
        // Returns only cached posts and starts no loading.
        fun getPostDetails(id: Long): PostEntity?
        fun requestPostDetails(id: Long)
        fun saveMedia(context: Context, url: String?)
        // Replaces any cached post with the same id.
        fun setPostDetails(postEntity: PostEntity)
        fun deletePost(id: Long?)
        fun changeLikeStatus(postId: Long)
        // Does nothing if either argument is null or the id array is empty.
        fun sharePost(id: Long?, sendToIds: LongArray?)
        fun markPostAsSeen(post: PostEntity?)
    }
}
