/*
 * Gson payload carrying an access token under the key token, null by default.
 */
package com.milaren.app.data.network.model.requests.socket

import com.google.gson.annotations.SerializedName

class RegisterInChatRequest(
    @SerializedName("token") val accessToken: String? = null,
)
