/*
 * Gson payload opening a chat with one user; the type is PRIVATE unless another ChatType is
 * passed.
 */
package com.milaren.app.data.network.model.requests.socket

import com.milaren.app.data.enums.ChatType
import com.google.gson.annotations.SerializedName

class InitChatRequest(
    @SerializedName("user_to") val userId: Long,
    @SerializedName("type") val type: ChatType = ChatType.PRIVATE
)
