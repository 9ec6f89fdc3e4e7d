/*
 * Gson payload with a user's position, where latitude and longitude go out as strings, not
 * numbers, and any field may be null.
 */
package com.milaren.app.data.network.model.requests.socket

import com.google.gson.annotations.SerializedName

class UserLocationRequest(
    @SerializedName("user_id") val userId: Long?,
    @SerializedName("latitude") val lat: String?,
    @SerializedName("longitude") val lon: String?,
)
