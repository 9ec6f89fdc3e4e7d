/*
 * Describes a place's public name, tags, addresses, coordinates, working hours and contacts as
 * Gson reads them. Coordinates nest a PlaceCoordinatesResponse, and PlaceInfoMapper passes every
 * other field through unchanged, nulls included.
 */
package com.milaren.app.data.network.model.responses.placeinfo

import com.google.gson.annotations.SerializedName

class PlaceInfoResponse(
    @SerializedName("public_name")
    val publicName: String?,
    @SerializedName("tags")
    val tags: List<String>?,
    @SerializedName("address")
    val address: String?,
    @SerializedName("address_short")
    val addressShort: String?,
    @SerializedName("coordinates")
    val placeCoordinates: PlaceCoordinatesResponse?,
    @SerializedName("working_hours")
    val workingHours: List<String>?,
    @SerializedName("phone_number")
    val phoneNumber: String?,
    @SerializedName("website")
    val website: String?
)
