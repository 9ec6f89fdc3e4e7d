/*
 * Maps a domain place entity to the default place request body, copying each field across one to
 * one.
 */
package com.milaren.app.data.network.model.requests.mappers

import com.milaren.app.data.common.Mapper
import com.milaren.app.data.network.model.requests.DefaultPlaceRequest
import com.milaren.app.data.network.model.requests.PlaceLatLonRequest
import com.milaren.app.domain.entity.SendPlaceEntity

object DefaultPlaceMapper : Mapper<SendPlaceEntity, DefaultPlaceRequest> {
    /**
     * Coordinates are always wrapped in a new PlaceLatLonRequest; when the entity has no
     * coordinates, latitude and longitude are both null rather than the object being absent.
     */
    override fun map(input: SendPlaceEntity) =
            DefaultPlaceRequest(
                    googleId = input.google_id,
                    title = input.title,
                    description = input.description,
                    coordinates = PlaceLatLonRequest(
                            latitude = input.coordinates?.latitude,
                            longitude = input.coordinates?.longitude
                    ),
                    tags = input.tags)
}
