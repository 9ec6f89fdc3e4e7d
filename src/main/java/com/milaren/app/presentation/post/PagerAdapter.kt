/*
 * Feeds a ViewPager2 with one video fragment per post and coordinates playback across those
 * fragments. Two parallel lists hold the posts and their prebuilt fragments at matching indexes.
 * addItems and removePost change both lists together and notify the pager, while play, mute and
 * progress calls are routed to fragments by position.
 */
package com.milaren.app.presentation.post

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.milaren.app.domain.entity.posts.PostPreviewEntity
import com.milaren.app.presentation.base.BaseCoreActivity

class PagerAdapter(
    activity: BaseCoreActivity,
    private val callBack: VideoFragmentCallback
) : FragmentStateAdapter(activity) {

    companion object {
        const val VIDEO_PAGER_OFFSET = 2
    }

    private var isMute = false
    /**
     * Fragments are built up front in addItems and returned by createFragment, and index i always
     * pairs with posts[i].
     */
    private val fragments = arrayListOf<PostVideoFragment>()
    private val posts = arrayListOf<PostPreviewEntity?>()

    fun getIsMuted() = isMute

    fun addItems(posts: List<PostPreviewEntity?>) {
        posts.forEach {
            fragments.add(PostVideoFragment.instance(it?.mediaUrl, it?.thumb, callBack))
        }
        this.posts.addAll(posts)
        // Here posts is the argument, so with 3 existing and 2 new items itemCount is 5 and the
        // insert starts at 3 for 2 items.
        notifyItemRangeInserted(itemCount - posts.size, posts.size)
    }

    override fun getItemId(position: Int): Long {
        // Ids come from the post, and a null post or an out-of-range position yields -1.
        return posts.getOrNull(position)?.id ?: -1L
    }

    override fun containsItem(itemId: Long): Boolean {
        return posts.map { it?.id }.contains(itemId)
    }

    fun getPostItem(position: Int): PostPreviewEntity? {
        return posts.getOrNull(position)
    }

    override fun getItemCount(): Int {
        return fragments.size
    }

    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }

    fun playVideo(position: Int) {
        // Only the fragment at position gets a player, and every other one releases its player and
        // is told it is paused.
        fragments.forEachIndexed { index, postVideoFragment ->
            if (index == position) {
                postVideoFragment.initPlayer()
            } else {
                postVideoFragment.releasePlayer()
            }
            postVideoFragment.onVideoControlChange(index != position)
        }
    }

    fun onMuteStateChanged(isMute: Boolean) {
        this.isMute = isMute
        fragments.forEach {
            it.onMuteChanged(isMute)
        }
    }

    fun releaseAll() {
        fragments.forEach {
            it.releasePlayer()
        }
    }


    fun removePost(id: Long) {
        // Finds the first post with this id, and if none matches, nothing changes.
        val index = posts.indexOf(posts.firstOrNull { it?.id == id })
        if (index != -1) {
            // Pauses the fragment and releases its player, then removes it from both lists at the
            // same index so the lists stay aligned.
            fragments.getOrNull(index)?.onVideoControlChange(true)
            fragments.getOrNull(index)?.releasePlayer()
            posts.removeAt(index)
            fragments.removeAt(index)
            notifyItemRemoved(index)
            callBack.onItemRemoved()
        }
    }

    fun onVideoControlChange(position: Int, isPause: Boolean) {
        fragments.getOrNull(position)?.onVideoControlChange(isPause)
    }

    fun setVideoProgress(position: Int, progress: Int) {
        fragments.getOrNull(position)?.onVideoProgressChange(progress)
    }


    interface VideoFragmentCallback {
        fun onControlChanged(isPause: Boolean)
        fun onProgressChange(percent: Int, seconds: Int)
        fun onDoubleClick()
        fun onVideoEnd()
        fun onItemRemoved()
    }
}
