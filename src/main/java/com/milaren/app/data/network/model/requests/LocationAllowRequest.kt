/*
 * Request body toggling whether location is enabled, sent as is_enabled.
 */
package com.milaren.app.data.network.model.requests

import com.google.gson.annotations.SerializedName

class LocationAllowRequest(
    @SerializedName("is_enabled")
    var isEnabled: Boolean
)
