/*
 * Gson model that reads only the url field of a JSON object.
 */
package com.milaren.app.data.network.model.responses.soundCloud

import com.google.gson.annotations.SerializedName

class UrlResponse(
    @SerializedName("url") val url: String?
)
