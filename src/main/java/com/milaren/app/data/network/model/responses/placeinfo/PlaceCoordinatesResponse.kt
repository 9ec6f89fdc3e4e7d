/*
 * Carries latitude and longitude as strings; PlaceCoordinatesMapper turns unparsable values into
 * 0.0.
 */
package com.milaren.app.data.network.model.responses.placeinfo

import com.google.gson.annotations.SerializedName

class PlaceCoordinatesResponse(
    @SerializedName("latitude")
    val lat: String?,
    @SerializedName("longitude")
    val lon: String?
)
