/*
 * Authentication reply; token stays null when the JSON has no token field.
 */
package com.milaren.app.data.network.model.responses

import com.google.gson.annotations.SerializedName

class AuthResponse(
    @SerializedName("token") val token: String?
)
