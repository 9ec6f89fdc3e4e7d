/*
 * A place tag Gson reads from JSON: numeric id and title.
 */
package com.milaren.app.data.network.model.responses.story

import com.google.gson.annotations.SerializedName

class PlaceTagResponse(
    @SerializedName("id") val id: Long?,
    @SerializedName("title") val title: String?
)
