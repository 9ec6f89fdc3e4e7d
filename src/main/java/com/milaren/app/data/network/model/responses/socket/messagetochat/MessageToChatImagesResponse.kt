/*
 * Gson model of a message's media, reading the preview and original URL keys into prevImage and
 * originImage.
 */
package com.milaren.app.data.network.model.responses.socket.messagetochat

import com.google.gson.annotations.SerializedName

class MessageToChatImagesResponse(
    @SerializedName("preview_media_url")
    val prevImage: String?,
    @SerializedName("original_media_url")
    val originImage: String?
)
