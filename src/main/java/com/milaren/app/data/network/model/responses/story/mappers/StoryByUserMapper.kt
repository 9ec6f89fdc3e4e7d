/*
 * Flattens per-user story groups into one list of user-story pairs, the reverse of
 * StoriesByUserMapper's grouping.
 */
package com.milaren.app.data.network.model.responses.story.mappers

import com.milaren.app.data.common.Mapper
import com.milaren.app.domain.entity.usersStory.StoryOfUserEntity
import com.milaren.app.domain.entity.usersStory.UserStoryEntityNew

object StoryByUserMapper : Mapper<List<UserStoryEntityNew>, ArrayList<StoryOfUserEntity>> {
    override fun map(input: List<UserStoryEntityNew>): ArrayList<StoryOfUserEntity> {
        val data = arrayListOf<StoryOfUserEntity>()
        // Order runs user by user, then through each user's stories. A user with no stories adds
        // nothing, so that user is absent if the result is grouped again.
        input.forEach { userStoryEntityNew ->
            userStoryEntityNew.stories.forEach {
                data.add(StoryOfUserEntity(userStoryEntityNew.user,it))
            }
        }
        return data
    }
}
