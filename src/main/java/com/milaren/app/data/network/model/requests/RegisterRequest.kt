package com.milaren.app.data.network.model.requests

import com.milaren.app.data.enums.RegType
import com.google.gson.annotations.SerializedName

/**
 * Sent as the multipart part "body" of a registration; facebook_id is set only for FACEBOOK.
 */
class RegisterRequest(
    @SerializedName("name") var name: String?,
    @SerializedName("email") var email: String?,
    @SerializedName("username") var userName: String?,
    @SerializedName("registration_type") var registrationType: RegType,
    @SerializedName("password") var password: String?,
    @SerializedName("account_type") var accountType: String?,
    @SerializedName("facebook_id") var facebookId: String?
)
