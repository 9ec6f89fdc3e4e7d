/*
 * Turns a user's posts at one place into a PlacesByCityEntity, the same shape used for a city
 * listing entry.
 */
package com.milaren.app.data.network.model.responses.placeinfo.mappers

import com.milaren.app.data.common.Mapper
import com.milaren.app.data.network.model.responses.placeinfo.DotsByUserResponse
import com.milaren.app.domain.entity.placeinfo.PlacesByCityEntity
import java.util.Date

object DotsByUserMapper : Mapper<DotsByUserResponse?, PlacesByCityEntity> {
    override fun map(input: DotsByUserResponse?): PlacesByCityEntity {
        // The last post time is the largest updatedAt among the dots, with a missing one ranked as
        // the current moment; null or empty dots give null and an empty list. Each dot is paired
        // with the enclosing place, so every entity gets that place's id and title.
        return PlacesByCityEntity(
            input?.place?.id,
            input?.dots?.maxByOrNull { it.updatedAt ?: Date() }?.updatedAt,
            PlaceCoordinatesMapper.map(input?.place?.latLon),
            input?.place?.isFavourite ?: false,
            ArrayList(input?.dots?.map { DotByUserMapper.map(it to input.place) } ?: emptyList())
        )
    }
}
