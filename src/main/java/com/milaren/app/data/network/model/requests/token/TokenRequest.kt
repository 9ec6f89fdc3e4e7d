package com.milaren.app.data.network.model.requests.token

import com.google.gson.annotations.SerializedName

/**
 * Sent to add or delete a push token; also the payload that carries a new SoundCloud client id.
 */
class TokenRequest(
    @SerializedName("token") var token: String?
)
