/*
 * Converts a nullable list of favourite-place responses into domain entities, one per element and
 * in the same order. Coordinates go through CoordinatesMapper and each tag through PlaceTagMapper.
 * A null input list yields an empty list, and a place with a null tag list gets an empty tag list.
 */
package com.milaren.app.data.network.model.responses.favoriteplaces.mappers

import com.milaren.app.data.common.Mapper
import com.milaren.app.data.network.model.responses.favoriteplaces.FavouritePlacesResponse
import com.milaren.app.data.network.model.responses.story.mappers.PlaceTagMapper
import com.milaren.app.domain.entity.favplaces.FavPlaceEntity

object FavPlaceMapper : Mapper<List<FavouritePlacesResponse>?, List<FavPlaceEntity>>{
    override fun map(input: List<FavouritePlacesResponse>?): List<FavPlaceEntity> {
        val list: MutableList<FavPlaceEntity> = mutableListOf()
        input?.forEach { place ->
            list.add(
                FavPlaceEntity(
                    id = place.id,
                    name = place.name,
                    coordinates = CoordinatesMapper.map(place.coordinates),
                    visited = place.visited,
                    tags = place.tags?.map { PlaceTagMapper.map(it) } ?: listOf()
                )
            )
        }
        // Returns a new list built on every call, so callers may change it without affecting the
        // input.
        return list
    }
}
