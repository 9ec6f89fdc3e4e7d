/*
 * Gson model for a latitude and longitude pair, both kept as nullable strings.
 */
package com.milaren.app.data.network.model.responses.story

import com.google.gson.annotations.SerializedName

class LatLonResponse(
    @SerializedName("latitude")  val latitude: String?,
    @SerializedName("longitude") val longitude: String?
)
