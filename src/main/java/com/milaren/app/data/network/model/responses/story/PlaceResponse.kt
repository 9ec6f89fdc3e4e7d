/*
 * Gson model for one place, with every field nullable so that a JSON key the server leaves out
 * just gives null.
 */
package com.milaren.app.data.network.model.responses.story

import com.milaren.app.data.network.model.responses.placeinfo.PlaceCoordinatesResponse
import com.google.gson.annotations.SerializedName

/**
 * The JSON key coordinates fills latLon, typed as PlaceCoordinatesResponse.
 */
class PlaceResponse(
    @SerializedName("id") val id: Long?,
    @SerializedName("title") val title: String?,
    @SerializedName("subtitle") val subtitle: String?,
    @SerializedName("city") val city: String?,
    @SerializedName("is_favourite") val isFavourite: Boolean?,
    @SerializedName("coordinates") val latLon: PlaceCoordinatesResponse?
)
