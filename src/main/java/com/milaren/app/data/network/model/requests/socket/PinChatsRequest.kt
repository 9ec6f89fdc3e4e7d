/*
 * Gson payload changing pinned chats, with one id list to pin and another to unpin.
 */
package com.milaren.app.data.network.model.requests.socket

import com.google.gson.annotations.SerializedName

class PinChatsRequest(
    @SerializedName("pin_chat_ids") val pinIds: ArrayList<Long>,
    @SerializedName("unpin_chat_ids") val unpinIds: ArrayList<Long>
)
