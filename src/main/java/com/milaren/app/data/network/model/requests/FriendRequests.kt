/*
 * Batch form of FriendRequest: the userId property holds several ids, sent as user_ids.
 */
package com.milaren.app.data.network.model.requests

import com.google.gson.annotations.SerializedName

class FriendRequests(
    @SerializedName("user_ids")
    val userId: List<Long>,
    @SerializedName("accept")
    val accept: Boolean? = null
)
