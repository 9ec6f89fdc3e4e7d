/*
 * Gson request body for phone verification: a phone number and an optional code.
 */
package com.milaren.app.data.network.model.requests

import com.google.gson.annotations.SerializedName

class VerifyPhoneRequest(
        @SerializedName("phone")
        val phone: String,
        @SerializedName("code")
        val code: String? = null
)
