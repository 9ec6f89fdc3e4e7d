/*
 * Gson reply to initialising a chat, wrapping a single chat object.
 */
package com.milaren.app.data.network.model.responses.socket.initchat

import com.google.gson.annotations.SerializedName

class InitChatResponse(@SerializedName("chat") val chat: ChatResponse?)
