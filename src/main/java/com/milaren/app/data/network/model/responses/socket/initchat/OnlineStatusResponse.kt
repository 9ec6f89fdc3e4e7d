/*
 * Gson model of a user's presence change: the user id, a status enum and an optional last-seen
 * time.
 */
package com.milaren.app.data.network.model.responses.socket.initchat

import com.milaren.app.data.enums.OnlineStatus
import com.google.gson.annotations.SerializedName
import java.util.Date

class OnlineStatusResponse(
    @SerializedName("user_id") val id: Long?,
    @SerializedName("status") val status: OnlineStatus,
    @SerializedName("last_seen") val lastSeen: Date?
)
