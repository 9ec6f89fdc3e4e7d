/*
 * Gson payload pairing an old token with a new one, under the hyphenated keys token-old and
 * token-new.
 */
package com.milaren.app.data.network.model.requests.token

import com.google.gson.annotations.SerializedName

class TokenUpdateRequest(
    @SerializedName("token-old") var oldToken: String,
    @SerializedName("token-new") var newToken: String
)
