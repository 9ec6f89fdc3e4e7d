/*
 * Copies a place's descriptive fields into a PlaceInfoEntity, passing strings and lists through as
 * they are, nulls included.
 */
package com.milaren.app.data.network.model.responses.placeinfo.mappers

import com.milaren.app.data.common.Mapper
import com.milaren.app.data.network.model.responses.placeinfo.PlaceInfoResponse
import com.milaren.app.domain.entity.placeinfo.PlaceInfoEntity

object PlaceInfoMapper : Mapper<PlaceInfoResponse?, PlaceInfoEntity> {
    override fun map(input: PlaceInfoResponse?): PlaceInfoEntity {
        // Only the coordinates are converted, through PlaceCoordinatesMapper, so a place without
        // coordinates gets 0.0, 0.0 rather than null. A null input yields nulls plus those zero
        // coordinates.
        return PlaceInfoEntity(
            input?.publicName,
            input?.tags,
            input?.address,
            input?.addressShort,
            PlaceCoordinatesMapper.map(input?.placeCoordinates),
            input?.workingHours,
            input?.phoneNumber,
            input?.website
        )
    }
}
