/*
 * Parses string coordinates into doubles for CoordinatesEntity.
 */
package com.milaren.app.data.network.model.responses.placeinfo.mappers

import com.milaren.app.data.common.Mapper
import com.milaren.app.data.network.model.responses.placeinfo.PlaceCoordinatesResponse
import com.milaren.app.domain.entity.placeinfo.CoordinatesEntity

object PlaceCoordinatesMapper : Mapper<PlaceCoordinatesResponse?, CoordinatesEntity> {
    override fun map(input: PlaceCoordinatesResponse?): CoordinatesEntity {
        // A null input, a null field or unparsable text each become 0.0. For example, "55.75"
        // gives 55.75, while "n/a" gives 0.0, the same as a missing value.
        return CoordinatesEntity(
            input?.lat?.toDoubleOrNull() ?: 0.0,
            input?.lon?.toDoubleOrNull() ?: 0.0
        )
    }
}
