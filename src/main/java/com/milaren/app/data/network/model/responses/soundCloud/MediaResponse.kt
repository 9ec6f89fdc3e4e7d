/*
 * Gson model holding a track's list of possibly null transcodings.
 */
package com.milaren.app.data.network.model.responses.soundCloud

import com.google.gson.annotations.SerializedName

class MediaResponse(
    @SerializedName("transcodings") val transcodings: List<TranscodingResponse?>?
)
