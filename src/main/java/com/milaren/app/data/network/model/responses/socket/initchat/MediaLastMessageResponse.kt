/*
 * Gson model of media attached to a last message, holding both a preview URL and an original URL.
 */
package com.milaren.app.data.network.model.responses.socket.initchat

import com.google.gson.annotations.SerializedName

class MediaLastMessageResponse(
    @SerializedName("preview_media_url") val previewMediaUrl: String?,
    @SerializedName("original_media_url") val originalMediaUrl: String?,
)
