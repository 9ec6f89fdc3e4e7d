/*
 * Coordinates are sent as strings rather than numbers; longitude defaults to null while latitude
 * must be given.
 */
package com.milaren.app.data.network.model.requests

import com.google.gson.annotations.SerializedName

class PlaceLatLonRequest(
    @SerializedName("latitude")
    val latitude: String?,
    @SerializedName("longitude")
    val longitude: String? = null
)
