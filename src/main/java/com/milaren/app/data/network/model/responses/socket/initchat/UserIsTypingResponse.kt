/*
 * Gson model of a typing notification that identifies only the chat.
 */
package com.milaren.app.data.network.model.responses.socket.initchat

import com.google.gson.annotations.SerializedName

class UserIsTypingResponse(@SerializedName("chat_id") val chatId: Long?)
