/*
 * Shows a grid of post thumbnails from the list passed to setPosts, which stores it and asks Epoxy
 * to rebuild. buildModels then adds one model per post in list order: the square variant at
 * positions 0 and 2, the regular one everywhere else. Every tile's click reports its position and
 * the current list to the registered listener.
 */
package com.milaren.app.presentation.search.fragments.discover.posts.epoxy

import com.airbnb.epoxy.EpoxyController
import com.milaren.app.domain.entity.posts.PostPreviewEntity

class DiscoverPostController : EpoxyController() {

    private var posts: List<PostPreviewEntity> = listOf()
    private var listener: Listener? = null

    override fun buildModels() {
        posts.forEachIndexed { index, postPreviewEntity ->
            if (isTopCornerItem(index)) {
                postSquare {
                    id(postPreviewEntity?.id)
                    imageUrl(postPreviewEntity?.thumb.orEmpty())
                    listener {
                        // The listener is read when the tile is tapped, so one set after the build
                        // still receives clicks, and a tap does nothing while none is set. The
                        // list is passed as a fresh ArrayList copy.
                        listener?.onLatestPostItemClicked(index, ArrayList(posts))
                    }
                }
            } else {
                post {
                    id(postPreviewEntity?.id)
                    imageUrl(postPreviewEntity?.thumb.orEmpty())
                    listener {
                        listener?.onLatestPostItemClicked(index, ArrayList(posts))
                    }
                }
            }
        }
    }

    fun setPosts(items: List<PostPreviewEntity>) {
        posts = items
        // Epoxy schedules buildModels rather than running it here, so several quick calls lead to
        // one rebuild with the latest list.
        requestModelBuild()
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    // Items at positions 0 and 2 are shown as square tiles
    private fun isTopCornerItem(index: Int) = index == 0 || index == 2

    interface Listener {

        fun onLatestPostItemClicked(index: Int, items: ArrayList<PostPreviewEntity>)

    }

}
