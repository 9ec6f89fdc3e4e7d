/*
 * Feeds a ViewPager2 with one StoryItemFragment per story entry and keeps two parallel lists,
 * fragments and stories, so one index addresses both. Callers append entries with addItems and
 * then control playback by pager position: loadMedia prepares the pages next to the current one
 * and releases the others, and the pause, resume, progress and mute calls go to the matching
 * fragment. Item ids come from story ids, so removing a story keeps the pager's saved fragment
 * state lined up with what remains.
 */
package com.milaren.app.presentation.storiesView.fragments.storiesview.pager

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.milaren.app.domain.entity.usersStory.StoryOfUserEntity
import com.milaren.app.presentation.storiesView.fragments.storiesview.StoryItemFragment

import kotlin.math.abs

class StoriesPagerAdapterNew(fragment: Fragment, private val callBack: VideoFragmentCallback) : FragmentStateAdapter(fragment) {
    /**
     * Fragments are built eagerly when items are added, not on demand in createFragment, so index
     * i here always pairs with stories[i].
     */
    private val fragments = arrayListOf<StoryItemFragment>()
    private val stories = arrayListOf<StoryOfUserEntity?>()

    private var isMute = false

    /**
     * Adds one fragment for every entry, null entries included, so both lists grow by the same
     * count; notifyDataSetChanged then refreshes the whole pager.
     */
    fun addItems(stories: List<StoryOfUserEntity?>) {
        stories.forEach {
            fragments.add(
                StoryItemFragment.instance(
                    storyId = it?.story?.id,
                    url = it?.story?.mediaUrl,
                    thumb = it?.story?.thumb,
                    callBack = callBack
                )
            )
        }

        this.stories.addAll(stories)

        notifyDataSetChanged()
    }

    fun getStoryItem(position: Int): StoryOfUserEntity? {
        return stories.getOrNull(position)
    }

    fun isStoryImageLoaded(position: Int): Boolean {
        // Returns false for an out-of-range position as well as for a fragment whose image has not
        // loaded.
        return fragments.getOrNull(position)?.isImageStoryLoaded ?: false
    }

    override fun getItemCount() = fragments.size

    override fun createFragment(position: Int): Fragment = fragments[position]

    /**
     * A null entry or an entry without a story gets id -1.
     */
    override fun getItemId(position: Int): Long {
        return stories.getOrNull(position)?.story?.id ?: -1L
    }

    /**
     * Must agree with getItemId: FragmentStateAdapter keeps a fragment's saved state only while
     * its id is still reported as contained.
     */
    override fun containsItem(itemId: Long): Boolean {
        return stories.map { it?.story?.id ?: -1L }.contains(itemId)
    }

    fun removeStory(id: Long) {
        val index = stories.indexOfFirst { it?.story?.id == id }

        // Playback is stopped and the player released before the fragment is dropped, and both
        // lists lose the same index so they stay parallel.
        if (index != -1) {
            fragments.getOrNull(index)?.onVideoControlChange(true)
            fragments.getOrNull(index)?.releasePlayer()

            stories.removeAt(index)
            fragments.removeAt(index)
            notifyItemRemoved(index)

            callBack.onItemRemoved()
        }
    }

    fun loadMedia(position: Int) {
        // With position 3, indices 2, 3 and 4 get initMediaViews and every other index is
        // released; then only index 3 gets false, the others true.
        fragments.forEachIndexed { index, video ->
            if (abs(index - position) < 2) {
                video.initMediaViews()
            } else {
                video.releasePlayer()
            }

            // pause & resume
            video.onVideoControlChange(index != position)
        }
    }

    fun getIsMuted(): Boolean = isMute

    /**
     * The flag is stored for getIsMuted and pushed to every fragment, not only the visible one.
     */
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

    fun pauseVideo(position: Int) {
        fragments.getOrNull(position)?.pauseVideo()
    }

    fun resumeVideo(position: Int) {
        fragments.getOrNull(position)?.resumeVideo()
    }

    fun setVideoProgress(position: Int, progress: Int) {
        fragments.getOrNull(position)?.onVideoProgressChange(progress)
    }

    interface VideoFragmentCallback {
        fun onPlay()
        fun onPause()
        fun onProgressChange(percent: Int, seconds: Int)
        fun onVideoEnd()
        fun onImageLoaded(id: Long?)
        fun onItemRemoved()
        fun onPrev()
        fun onNext()
    }
}
