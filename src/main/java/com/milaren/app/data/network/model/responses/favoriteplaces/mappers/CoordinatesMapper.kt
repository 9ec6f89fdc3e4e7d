/*
 * Turns a possibly null coordinates response into a coordinates entity by parsing the latitude and
 * longitude text as doubles. A missing response, missing field or unparsable text gives 0.0; for
 * example, "12.5" becomes 12.5.
 */
package com.milaren.app.data.network.model.responses.favoriteplaces.mappers

import com.milaren.app.data.common.Mapper
import com.milaren.app.data.network.model.responses.placeinfo.PlaceCoordinatesResponse
import com.milaren.app.domain.entity.placeinfo.CoordinatesEntity

object CoordinatesMapper : Mapper<PlaceCoordinatesResponse?, CoordinatesEntity> {
    override fun map(input: PlaceCoordinatesResponse?): CoordinatesEntity {
        return CoordinatesEntity(
            latitude = input?.lat?.toDoubleOrNull() ?: 0.0,
            longitude = input?.lon?.toDoubleOrNull() ?: 0.0
        )
    }
}
