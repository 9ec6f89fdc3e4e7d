/*
 * Location update for a user; the user id may be null, and coordinates are strings.
 */
package com.milaren.app.data.network.model.requests

import com.google.gson.annotations.SerializedName

class SendLocationRequest(
    @SerializedName("user_id")
    val userId: Long?,
    @SerializedName("latitude")
    val latitude: String,
    @SerializedName("longitude")
    val longitude: String
)
