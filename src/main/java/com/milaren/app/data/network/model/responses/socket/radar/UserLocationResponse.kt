/*
 * Gson model for one user's position on the radar, mapping snake_case JSON keys to Kotlin names.
 */
package com.milaren.app.data.network.model.responses.socket.radar

import com.milaren.app.data.network.model.responses.placeinfo.PlaceCoordinatesResponse
import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so a payload missing any key still parses; the avatar_url key fills
 * avatar.
 */
class UserLocationResponse(
    @SerializedName("user_id") val userId: Long?,
    @SerializedName("username") val username: String?,
    @SerializedName("avatar_url") val avatar: String?,
    @SerializedName("coordinates") val coordinates: PlaceCoordinatesResponse?
)
