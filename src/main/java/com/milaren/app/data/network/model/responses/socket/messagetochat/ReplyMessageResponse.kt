/*
 * Gson model of the message being replied to, with its id, a media preview read into thumb, the
 * author's username and the text content.
 */
package com.milaren.app.data.network.model.responses.socket.messagetochat

import com.google.gson.annotations.SerializedName

class ReplyMessageResponse(
    @SerializedName("message_id")
    val id: Long?,
    @SerializedName("media_preview")
    val thumb: String?,
    @SerializedName("username")
    val username: String?,
    @SerializedName("content")
    val content: String?
)
