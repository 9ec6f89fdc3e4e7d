/*
 * Gson model of a media file: its type as a raw string, plus its URL.
 */
package com.milaren.app.data.network.model.responses.profile

import com.google.gson.annotations.SerializedName

class MediaFilesResponse(
    @SerializedName("type")
    val type: String?,
    @SerializedName("url")
    val url: String?
)
