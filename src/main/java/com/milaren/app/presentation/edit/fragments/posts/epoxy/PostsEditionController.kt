/*
 * Keeps a list of nullable posts and builds one PostEditingEpoxyModel_ per entry in buildModels.
 * showPosts and updatePostLocation change the list and then call requestModelBuild. Menu clicks
 * are forwarded to the Listener set through setListener. Clicks are ignored while no Listener has
 * been set.
 */
package com.milaren.app.presentation.edit.fragments.posts.epoxy

import android.view.View

import com.airbnb.epoxy.EpoxyController
import com.app.basemodule.extensions.formatted
import com.milaren.app.domain.entity.posts.PostEntity

class PostsEditionController : EpoxyController() {

    var posts = ArrayList<PostEntity?>()

    private var listener: Listener? = null

    override fun buildModels() {

        posts.forEach { item ->
            PostEditingEpoxyModel_()
                .id(item?.toString())
                .apply {
                    // The thumbnail is used first, then mediaUrl. If the post is null or both are
                    // missing, the URL is an empty string.
                    imageUrl(item?.thumb ?: item?.mediaUrl ?: "")

                    postTitle(item?.place?.title ?: "")

                    date(item?.postDate?.formatted("MMM dd, yyyy") ?: "")

                    listener { view ->
                        this@PostsEditionController.listener?.onEditPostClicked(item, view)
                    }
                }
                .addTo(this)
        }

    }

    fun showPosts(items: List<PostEntity>) {
        // The list is cleared first, so the new items replace the old ones rather than being
        // appended to them.
        posts.clear()
        posts.addAll(items)
        requestModelBuild()
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    fun updatePostLocation(postId: Long?, title: String?) {
        // Only the first post with a matching id changes. A null postId matches a post whose id is
        // null. If nothing matches, no rebuild happens. The matched post must have a non-null
        // place.
        posts.find { it?.id == postId }?.let { post ->
            post.place!!.title = title
            requestModelBuild()
        }
    }

    interface Listener {
        fun onEditPostClicked(post: PostEntity?, view: View)
    }
}
