/*
 * Answers or sends a friend request for one user; accept defaults to null.
 */
package com.milaren.app.data.network.model.requests

import com.google.gson.annotations.SerializedName

class FriendRequest(
    @SerializedName("user_id")
    val userId: Long,
    @SerializedName("accept")
    val accept: Boolean? = null
)
