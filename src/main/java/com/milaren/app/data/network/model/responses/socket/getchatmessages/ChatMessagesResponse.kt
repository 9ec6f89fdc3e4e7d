/*
 * Gson-bound payload for a page of one chat's messages, carrying the chat id and offset alongside
 * the decoded message list.
 */
package com.milaren.app.data.network.model.responses.socket.getchatmessages

import com.milaren.app.data.network.model.responses.socket.messagetochat.MessageToChatResponse
import com.google.gson.annotations.SerializedName

class ChatMessagesResponse(
    @SerializedName("chat_id") val chatId: Long?,
    @SerializedName("offset") val offset: Int?,
    @SerializedName("messages") val messages: List<MessageToChatResponse>,
)
