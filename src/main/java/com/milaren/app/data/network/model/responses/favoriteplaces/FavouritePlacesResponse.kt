/*
 * Gson model of a favourite place with the same id, name, coordinates and visited fields as
 * FavPlaceInfoResponse plus a list of tags. Every field, the tag list included, is nullable, so
 * readers must check each value before use.
 */
package com.milaren.app.data.network.model.responses.favoriteplaces

import com.milaren.app.data.network.model.responses.placeinfo.PlaceCoordinatesResponse
import com.milaren.app.data.network.model.responses.story.PlaceTagResponse
import com.google.gson.annotations.SerializedName

class FavouritePlacesResponse(
        @SerializedName("id") val id: Long?,
        @SerializedName("name") val name: String?,
        @SerializedName("coordinates") val coordinates: PlaceCoordinatesResponse?,
        @SerializedName("visited") val visited: Boolean?,
        @SerializedName("tags") val tags: List<PlaceTagResponse>?,
)
