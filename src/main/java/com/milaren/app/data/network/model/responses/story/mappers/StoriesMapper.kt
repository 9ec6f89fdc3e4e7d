/*
 * Converts a possibly null story response into a StoriesEntity, returning null for null input and
 * mapping the nested place through PlaceMapper.
 */
package com.milaren.app.data.network.model.responses.story.mappers

import com.milaren.app.data.common.Mapper
import com.milaren.app.data.network.model.responses.story.StoriesResponse
import com.milaren.app.domain.entity.usersStory.StoriesEntity

object StoriesMapper : Mapper<StoriesResponse?, StoriesEntity?> {
    override fun map(input: StoriesResponse?): StoriesEntity?{
        return if(input==null){
            null
        }else{
            // The time passed on is updatedAt when present, otherwise timeCreated. Muted and
            // private fall back to false and seenCount to 0; seen passes unchanged. A null place
            // still yields a PlaceEntity with 0.0 coordinates.
            StoriesEntity(
                input.id,PlaceMapper.map(input.place),input.mediaUrl,input.thumb, input.updatedAt?:input.timeCreated,input.seen,input.isMuted ?: false, input.isPrivate ?: false,
                input.seenCount ?: 0
            )
        }

    }

}
