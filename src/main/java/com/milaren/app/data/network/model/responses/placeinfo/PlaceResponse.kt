package com.milaren.app.data.network.model.responses.placeinfo

import com.google.gson.annotations.SerializedName

/**
 * A last-used place as getLastPlaces returns it; only id and title are read.
 */
class PlaceResponse(
    @SerializedName("id") val id: String?,
    @SerializedName("title") val title: String?
)
