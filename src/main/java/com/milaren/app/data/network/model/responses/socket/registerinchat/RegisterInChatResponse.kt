/*
 * Gson model for the socket reply to registering in a chat, holding a success flag and a user id.
 */
package com.milaren.app.data.network.model.responses.socket.registerinchat

import com.google.gson.annotations.SerializedName

class RegisterInChatResponse(
    @SerializedName("success")
    val success: Boolean?,
    @SerializedName("user_id")
    val userId: Long?
)
