/*
 * Builds a map from place id to the stories posted there. Other users' stories come from the
 * pair's second part and are read first. The current profile's own stories from the first part are
 * then appended under the same keys with a null user. Within each place, order follows input
 * order.
 */
package com.milaren.app.data.network.model.responses.story.mappers

import com.app.basemodule.extensions.CommonExt
import com.milaren.app.data.common.Mapper
import com.milaren.app.domain.entity.profile.ProfileStoryEntity
import com.milaren.app.domain.entity.usersStory.StoryOfUserEntity
import com.milaren.app.domain.entity.usersStory.UserStoryEntityNew

object StoriesByLocationMapper : Mapper<Pair<ProfileStoryEntity?,List<UserStoryEntityNew>>, HashMap<Long, ArrayList<StoryOfUserEntity>>>  {
    override fun map(input: Pair<ProfileStoryEntity?,List<UserStoryEntityNew>>): HashMap<Long, ArrayList<StoryOfUserEntity>> {
        val data = HashMap<Long, ArrayList<StoryOfUserEntity>>()
        input.second.forEach { userStoryEntityNew ->
            userStoryEntityNew.stories.forEach {story->
                val placeId = story?.place?.id ?: return@forEach
                CommonExt.logd(story?.id.toString())
                // A story whose id is already listed under its place is dropped. If two users
                // carry the same story, it is kept once, with the first user seen.
                if(data.containsKey(placeId)) {
                    val existingStory = data[placeId]?.firstOrNull{it->
                        it.story?.id == story?.id
                    }
                    if(existingStory == null) {
                        data[placeId]?.add(StoryOfUserEntity(userStoryEntityNew.user,story))
                    }
                } else {
                    data[placeId] = arrayListOf(StoryOfUserEntity(userStoryEntityNew.user,story))
                }

            }
        }
        // Own stories skip that duplicate check, so an own story already added from the second
        // part appears twice.
        input.first?.list?.stories?.forEach {story->
            val placeId = story?.place?.id ?: return@forEach
            if(data.containsKey(placeId)) {
                data[placeId]?.add(StoryOfUserEntity(null,story))
            } else {
                data[placeId] = arrayListOf(StoryOfUserEntity(null,story))
            }
        }
        return data
    }
}
