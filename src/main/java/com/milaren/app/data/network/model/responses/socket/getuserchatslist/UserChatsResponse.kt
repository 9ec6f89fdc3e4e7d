/*
 * Gson-bound wrapper whose JSON "list" array becomes the user's chats, left null when the key is
 * absent.
 */
package com.milaren.app.data.network.model.responses.socket.getuserchatslist

import com.milaren.app.data.network.model.responses.socket.initchat.ChatResponse
import com.google.gson.annotations.SerializedName

class UserChatsResponse(@SerializedName("list") val chats: List<ChatResponse>?)
