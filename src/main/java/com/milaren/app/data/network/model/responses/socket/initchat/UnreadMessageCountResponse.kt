/*
 * Gson model holding the user's total unread message count.
 */
package com.milaren.app.data.network.model.responses.socket.initchat

import com.google.gson.annotations.SerializedName

class UnreadMessageCountResponse(@SerializedName("total_count") val totalCount: Int?)
