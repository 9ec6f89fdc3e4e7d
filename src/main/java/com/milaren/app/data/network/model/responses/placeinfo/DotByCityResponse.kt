/*
 * Holds one post at a place as Gson reads it from JSON. @SerializedName binds each property to its
 * snake_case key, so place_title becomes title and seen_num becomes seenCount. Every field is
 * nullable, and a missing key leaves it null.
 */
package com.milaren.app.data.network.model.responses.placeinfo

import com.google.gson.annotations.SerializedName
import java.util.Date

class DotByCityResponse(
    @SerializedName("id")
    val id: Long?,
    @SerializedName("place_id")
    val placeId: Long?,
    @SerializedName("place_title")
    val title: String?,
    @SerializedName("subtitle")
    val subtitle: String?,
    @SerializedName("city")
    val city: String?,
    @SerializedName("media_url")
    val media: String?,
    @SerializedName("media_preview")
    val thumb: String?,
    @SerializedName("seen_num")
    val seenCount: Int?,
    @SerializedName("time_created")
    val createdAt: Date?
)
