/*
 * Converts a possibly null place response into a PlaceEntity, passing id, title and city through
 * and parsing the coordinate strings.
 */
package com.milaren.app.data.network.model.responses.story.mappers

import com.milaren.app.data.common.Mapper
import com.milaren.app.data.network.model.responses.story.PlaceResponse
import com.milaren.app.domain.entity.usersStory.PlaceEntity

object PlaceMapper : Mapper<PlaceResponse?, PlaceEntity> {
    override fun map(input: PlaceResponse?): PlaceEntity {
        // A null input, a missing coordinate or text that does not parse as a number gives 0.0.
        return PlaceEntity(
            input?.id,input?.title,input?.city,input?.latLon?.lat?.toDoubleOrNull()?:0.0,input?.latLon?.lon?.toDoubleOrNull()?:0.0
        )
    }
}
