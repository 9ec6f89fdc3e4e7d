/*
 * Gson model of a response whose only field is the auth_token string.
 */
package com.milaren.app.data.network.model.responses

import com.google.gson.annotations.SerializedName

class SocialResponse(
    @SerializedName("auth_token") val authToken: String
)
