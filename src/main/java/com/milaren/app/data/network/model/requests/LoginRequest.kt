/*
 * Login body carrying the email and password as JSON fields.
 */
package com.milaren.app.data.network.model.requests

import com.google.gson.annotations.SerializedName

class LoginRequest(
    @SerializedName("email") var email: String?,
    @SerializedName("password") var password: String?
)
