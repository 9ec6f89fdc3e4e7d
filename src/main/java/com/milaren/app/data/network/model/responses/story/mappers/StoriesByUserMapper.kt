/*
 * Regroups a flat list of user-story pairs into one UserStoryEntityNew per user, keeping
 * first-seen user order and each user's story order.
 */
package com.milaren.app.data.network.model.responses.story.mappers

import com.milaren.app.data.common.Mapper
import com.milaren.app.domain.entity.usersStory.StoryOfUserEntity
import com.milaren.app.domain.entity.usersStory.UserStoryEntityNew

object StoriesByUserMapper : Mapper<List<StoryOfUserEntity>, ArrayList<UserStoryEntityNew>>{
    override fun map(input: List<StoryOfUserEntity>): ArrayList<UserStoryEntityNew> {
        val data = arrayListOf<UserStoryEntityNew>()
        input.forEach { storyOfUserEntity ->
            val existingUser = data.find {
                storyOfUserEntity.user?.id == it.user?.id
            }
            if(existingUser == null) {
                data.add(UserStoryEntityNew(storyOfUserEntity.user,arrayListOf(storyOfUserEntity.story)))
            } else {
                // This appends to the list that was created with arrayListOf when the user was
                // first seen.
                existingUser.stories.add(storyOfUserEntity.story)
            }
        }
        return data
    }
}
