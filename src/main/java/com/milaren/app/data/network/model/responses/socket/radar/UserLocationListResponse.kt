/*
 * Gson model for a radar socket payload whose JSON key list holds user locations.
 */
package com.milaren.app.data.network.model.responses.socket.radar

import com.google.gson.annotations.SerializedName

class UserLocationListResponse(
    @SerializedName("list")
    val locations: List<UserLocationResponse>?
)
