/*
 * Wraps a place's info together with the user's visited and favourite flags and notes;
 * PlaceDetailsMappers turns missing flags into false.
 */
package com.milaren.app.data.network.model.responses.placeinfo

import com.google.gson.annotations.SerializedName

class PlaceDetailsResponse(
    @SerializedName("place_info")
    val placeInfo: PlaceInfoResponse?,
    @SerializedName("visited")
    val isVisited: Boolean?,
    @SerializedName("is_favourite")
    val isFavourite: Boolean?,
    @SerializedName("place_notes")
    val placeNotes: String?
)
