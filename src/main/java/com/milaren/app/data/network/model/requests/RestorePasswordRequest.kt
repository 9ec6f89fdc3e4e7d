/*
 * Body asking for a password reset for the given email.
 */
package com.milaren.app.data.network.model.requests

import com.google.gson.annotations.SerializedName

class RestorePasswordRequest(
    @SerializedName("email") var email: String?
)
