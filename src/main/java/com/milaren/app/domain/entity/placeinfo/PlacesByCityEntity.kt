/*
 * Plain holder for an id, a last post date, coordinates, a favourite flag and a nullable list of
 * dots.
 */
package com.milaren.app.domain.entity.placeinfo

import java.util.ArrayList
import java.util.Date

class PlacesByCityEntity(
    val id: Long?,
    val lastPost: Date?,
    val coordinates: CoordinatesEntity?,
    val isFavourite: Boolean,
    val posts: ArrayList<DotByCityEntity>?
)
