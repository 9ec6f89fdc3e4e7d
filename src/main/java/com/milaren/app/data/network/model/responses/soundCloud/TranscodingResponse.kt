/*
 * Gson model of a single transcoding, carrying only its url.
 */
package com.milaren.app.data.network.model.responses.soundCloud

import com.google.gson.annotations.SerializedName

class TranscodingResponse(
    @SerializedName("url") val url: String?
)
