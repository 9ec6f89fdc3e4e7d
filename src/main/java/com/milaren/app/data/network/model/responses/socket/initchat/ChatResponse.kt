/*
 * Gson model of one chat as sent over the socket, used by both the init-chat reply and the user
 * chats list; every field may be null.
 */
package com.milaren.app.data.network.model.responses.socket.initchat

import com.google.gson.annotations.SerializedName

class ChatResponse(
    @SerializedName("id") val id: Long?,
    @SerializedName("users") val usersList: List<ChatUserResponse>?,
    @SerializedName("unread_count") val unreadMessagesCount: Int?,
    @SerializedName("is_pinned") val isPinned: Boolean?,
    @SerializedName("last_message") val lastMessage: LastMessageResponse?
)
