/*
 * Builds one user row per story group in items, showing username, avatar and celebrity flag, with
 * empty or false defaults when the user is null. setItems replaces the list and requests a
 * rebuild. A row tap passes the listener every group's stories, sorted and mapped by
 * StoryByUserMapper, plus the tapped user's id.
 */
package com.milaren.app.presentation.placeInfo.fragments.info.epoxy

import com.airbnb.epoxy.EpoxyController
import com.milaren.app.R
import com.milaren.app.data.network.model.responses.story.mappers.StoryByUserMapper
import com.milaren.app.domain.entity.usersStory.StoriesEntity
import com.milaren.app.domain.entity.usersStory.StoryOfUserEntity
import com.milaren.app.domain.entity.usersStory.UserStoryEntityNew

class PlaceDotsController : EpoxyController() {

    val items = ArrayList<UserStoryEntityNew>()
    private var listener: Listener? = null

    override fun buildModels() {
        items.forEach {
            placeUser {
                id(it.hashCode())
                username(it.user?.username ?: "")
                avatar(it.user?.avatarUrl ?: "")
                placeholderResource(R.drawable.ic_user_avatar_placeholder)
                isCelebrity(it.user?.isCelebrity ?: false)
                listener {
                    // The sorted list is built when the row is tapped, not during buildModels, so
                    // it reflects items as they are at tap time.
                    this@PlaceDotsController.listener?.onItemClick(getStoriesSortedList(), it.user?.id)
                }
            }
        }
    }

    private fun getStoriesSortedList(): java.util.ArrayList<StoryOfUserEntity> {
        val sortedProfiles = ArrayList<UserStoryEntityNew>()
        // Only the outer list is copied, so sorting each group's stories below also reorders the
        // stories inside items.
        sortedProfiles.addAll(items)
        for (i in sortedProfiles.indices) {
            val item = sortedProfiles[i].stories
            if (item.size > 1) {
                item.sortWith(
                        object : Comparator<StoriesEntity?> {
                            override fun compare(o1: StoriesEntity?, o2: StoriesEntity?): Int {
                                // compareValues puts a null date before any non-null date, so
                                // stories end up in ascending updatedDate order.
                                return compareValues(o1?.updatedDate, o2?.updatedDate)
                            }
                        })
            }
        }
        return ArrayList(StoryByUserMapper.map(sortedProfiles))
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    fun setItems(stories: ArrayList<UserStoryEntityNew>) {
        items.clear()
        items.addAll(stories)
        requestModelBuild()
    }

    interface Listener {
        fun onItemClick(stories: ArrayList<StoryOfUserEntity>, userId: Long?)
    }
}
