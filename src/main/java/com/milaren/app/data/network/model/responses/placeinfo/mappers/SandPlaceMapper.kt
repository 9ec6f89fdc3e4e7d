/*
 * Converts an outgoing DefaultPlaceRequest into a SendPlaceEntity, unlike the response mappers
 * beside it.
 */
package com.milaren.app.data.network.model.responses.placeinfo.mappers

import com.milaren.app.data.common.Mapper
import com.milaren.app.data.network.model.requests.DefaultPlaceRequest
import com.milaren.app.domain.entity.PlaceLatLonEntity
import com.milaren.app.domain.entity.SendPlaceEntity

object SandPlaceMapper : Mapper<DefaultPlaceRequest?, SendPlaceEntity> {
    override fun map(input: DefaultPlaceRequest?): SendPlaceEntity {
        // Latitude and longitude go into PlaceLatLonEntity without conversion, and that object is
        // built even when the coordinates are absent. Tags are copied into a new mutable list, so
        // later edits to the entity's tags leave the request untouched.
        return SendPlaceEntity(
            input?.googleId,
            input?.title,
            input?.description,
            PlaceLatLonEntity(input?.coordinates?.latitude, input?.coordinates?.longitude),
            input?.tags?.toMutableList()
        )
    }
}
