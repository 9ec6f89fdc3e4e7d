/*
 * Gson model of one post media item: a nullable MediaType and its URL.
 */
package com.milaren.app.data.network.model.responses.posts

import com.milaren.app.data.enums.MediaType
import com.google.gson.annotations.SerializedName

class MediaResponse(
    @SerializedName("type")
    val type: MediaType?,
    @SerializedName("url")
    val url: String?
)
