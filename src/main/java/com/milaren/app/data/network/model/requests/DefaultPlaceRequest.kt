/*
 * Place payload where every field is optional and defaults to null; the description property is
 * serialized under the subtitle key, and coordinates nest a PlaceLatLonRequest.
 */
package com.milaren.app.data.network.model.requests

import com.google.gson.annotations.SerializedName

class DefaultPlaceRequest(
    @SerializedName("google_id")
    val googleId: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("subtitle")
    val description: String? = null,
    @SerializedName("coordinates")
    val coordinates: PlaceLatLonRequest? = null,
    @SerializedName("tags")
    val tags: List<String>? = null
)
