/*
 * Gson model of a city's dots: how many there are, and the last dot's preview URL as thumb.
 */
package com.milaren.app.data.network.model.responses.profile

import com.google.gson.annotations.SerializedName

class ProfileDotsResponse(
    @SerializedName("city")
    val city: String?,
    @SerializedName("last_dot_media_preview_url")
    val thumb: String?,
    @SerializedName("dots_count")
    val count: Int?
)
