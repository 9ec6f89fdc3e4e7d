/*
 * Gson model of one favourite place with id, name, coordinates and a visited flag; every field is
 * nullable, so callers must handle values absent from the JSON.
 */
package com.milaren.app.data.network.model.responses.favoriteplaces

import com.milaren.app.data.network.model.responses.placeinfo.PlaceCoordinatesResponse
import com.google.gson.annotations.SerializedName

class FavPlaceInfoResponse(
    @SerializedName("id") val id: Long?,
    @SerializedName("name") val name: String?,
    @SerializedName("coordinates") val coordinates: PlaceCoordinatesResponse?,
    @SerializedName("visited") val visited: Boolean?
)
