/*
 * Turns each user's stories into one clusterStory avatar model and reports taps through Listener.
 * setItems maps raw stories into per-user entries, sorts them newest first and requests a rebuild,
 * and setMarkedStories flips seen flags in place and rebuilds. A tap re-sorts the shared stories
 * lists to build its result, so sortItems must run again before the next build.
 */
package com.milaren.app.presentation.clusterStories.epoxy

import android.content.res.Resources
import com.airbnb.epoxy.EpoxyController
import com.milaren.app.data.network.model.responses.story.mappers.StoriesByUserMapper
import com.milaren.app.data.network.model.responses.story.mappers.StoryByUserMapper
import com.milaren.app.domain.entity.usersStory.StoryOfUserEntity
import com.milaren.app.domain.entity.usersStory.UserStoryEntityNew
import com.milaren.app.domain.entity.usersStory.isAllSeen
import com.milaren.app.utils.DateHelper

class ClusterController constructor(private val res: Resources) : EpoxyController() {
    private var listener: Listener? = null
    private var items = arrayListOf<UserStoryEntityNew>()

    override fun buildModels() {
        // Users are grouped by whether all of their stories have been seen
        val sorted = items.groupBy { it.stories.isAllSeen() }
        // groupBy keeps keys in first-appearance order, so the group of the newest user is drawn
        // first, and each group keeps the sorted user order.
        sorted.forEach { (_, v) ->
            v.forEach { item ->
                clusterStory {
                    id(item.hashCode())
                    name(item.user?.username.orEmpty())
                    image(item.user?.avatarUrl.orEmpty())
                    seen(item.stories.isAllSeen())
                    isCelebrity(item.user?.isCelebrity ?: false)
                    // After sortItems the first story is the newest, so this shows the latest
                    // update, or an empty string when there are no stories.
                    time(item.stories.firstOrNull()?.updatedDate?.let { with(DateHelper) { it.getPostStoriesText(res) } }.orEmpty())
                    listener {
                        this@ClusterController.listener?.let { clickListener ->
                            val allStories = getStoriesSortedList(item.stories.isAllSeen())
                            clickListener.onItemClick(allStories, item.user?.id)
                        }
                    }
                }
            }
        }
    }

    fun setItems(items: List<StoryOfUserEntity>) {
        this.items.clear()
        this.items.addAll(StoriesByUserMapper.map(items))
        sortItems()
        requestModelBuild()
    }

    private fun getStoriesSortedList(
        allSeen: Boolean
    ): ArrayList<StoryOfUserEntity> {
        val internalItems = arrayListOf<UserStoryEntityNew>()
        // Only the outer list is copied; the stories lists are shared, so the ascending sort below
        // also reorders those held in items until sortItems restores the newest-first order.
        internalItems.addAll(items)
        internalItems.forEach {
            if (it.stories.size > 1)
                it.stories.sortBy { item -> item?.updatedDate }
        }
        val result = ArrayList(
            StoryByUserMapper.map(internalItems)
                .filter { it.story?.seen == allSeen }
        )
        // This runs after mapping, so the mapper sees oldest-first stories, and before returning,
        // so the next build reads the newest story first again.
        sortItems()
        return result
    }

    /**
     * Sorts each user's stories newest first, then users by their newest story. For example,
     * newest dates of 12:00 and 10:00 put the 12:00 user first, and null dates go last.
     */
    private fun sortItems() {
        items.forEach {
            if (it.stories.size > 1)
                it.stories.sortByDescending { item -> item?.updatedDate }
        }
        if (items.size > 1)
            items.sortByDescending { item -> item.stories.firstOrNull()?.updatedDate }
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    /**
     * For each id, marks the first story with that id in every user as seen. A null array changes
     * nothing but still rebuilds.
     */
    fun setMarkedStories(markedStories: LongArray?) {
        markedStories?.forEach { item ->
            items.forEach { it ->
                it.stories.firstOrNull {
                    it?.id?.equals(item) ?: false
                }?.seen = true
            }
        }
        requestModelBuild()
    }

    /**
     * This is the place of the newest user's newest story after sortItems, or null when there are
     * no users or stories.
     */
    fun getPlaceId(): Long? {
        return items.firstOrNull()?.stories?.firstOrNull()?.place?.id
    }

    interface Listener {
        fun onItemClick(
            stories: ArrayList<StoryOfUserEntity>,
            userId: Long?
        )
    }
}
