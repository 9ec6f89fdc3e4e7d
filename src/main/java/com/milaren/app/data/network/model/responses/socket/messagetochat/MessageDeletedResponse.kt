/*
 * Gson model naming a deleted message; the JSON key message_id is read into id.
 */
package com.milaren.app.data.network.model.responses.socket.messagetochat

import com.google.gson.annotations.SerializedName

class MessageDeletedResponse(@SerializedName("message_id") val id: Long?)
