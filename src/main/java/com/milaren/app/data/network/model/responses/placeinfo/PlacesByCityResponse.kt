/*
 * Describes one place in a city listing: its latest post time, coordinates, favourite flag and
 * posts. PlacesByCityMapper maps each of those posts through DotByCityMapper.
 */
package com.milaren.app.data.network.model.responses.placeinfo

import com.google.gson.annotations.SerializedName
import java.util.Date

class PlacesByCityResponse(
    @SerializedName("id")
    val id: Long?,
    @SerializedName("last_post")
    val lastPost: Date?,
    @SerializedName("coordinates")
    val coordinates: PlaceCoordinatesResponse?,
    @SerializedName("is_favourite")
    val isFavourite: Boolean?,
    @SerializedName("posts")
    val posts: ArrayList<DotByCityResponse>?
)
