/*
 * Converts place details into a PlaceDetailsEntity. The nested info goes to PlaceInfoMapper even
 * when it is null, so the entity always receives an info object.
 */
package com.milaren.app.data.network.model.responses.placeinfo.mappers

import com.milaren.app.data.common.Mapper
import com.milaren.app.data.network.model.responses.placeinfo.PlaceDetailsResponse
import com.milaren.app.domain.entity.placeinfo.PlaceDetailsEntity

object PlaceDetailsMappers : Mapper<PlaceDetailsResponse?, PlaceDetailsEntity> {
    override fun map(input: PlaceDetailsResponse?): PlaceDetailsEntity {
        // capitalize() upper-cases only the first character of the notes, so "quiet spot" becomes
        // "Quiet spot"; null notes stay null and missing flags become false.
        return PlaceDetailsEntity(
            PlaceInfoMapper.map(input?.placeInfo),
            input?.placeNotes?.capitalize(),
            input?.isVisited ?: false,
            input?.isFavourite ?: false
        )
    }
}
