/*
 * Turns one place from a city listing into a PlacesByCityEntity, mapping each nested post through
 * DotByCityMapper.
 */
package com.milaren.app.data.network.model.responses.placeinfo.mappers

import com.milaren.app.data.common.Mapper
import com.milaren.app.data.network.model.responses.placeinfo.PlacesByCityResponse
import com.milaren.app.domain.entity.placeinfo.PlacesByCityEntity

object PlacesByCityMapper : Mapper<PlacesByCityResponse?, PlacesByCityEntity> {
    override fun map(input: PlacesByCityResponse?): PlacesByCityEntity {
        // lastPost is passed on exactly as the server sent it, whereas DotsByUserMapper derives
        // it. The posts go into a new ArrayList, which is empty when the response has none, and
        // favourite defaults to false.
        return PlacesByCityEntity(
            input?.id,
            input?.lastPost,
            PlaceCoordinatesMapper.map(input?.coordinates),
            input?.isFavourite ?: false,
            ArrayList(input?.posts?.map { DotByCityMapper.map(it) } ?: emptyList())
        )
    }
}
