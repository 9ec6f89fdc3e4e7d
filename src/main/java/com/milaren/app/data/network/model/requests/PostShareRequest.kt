/*
 * Shares a post with users: the post id, message content and recipient user ids as a LongArray.
 */
package com.milaren.app.data.network.model.requests

import com.google.gson.annotations.SerializedName

class PostShareRequest(
    @SerializedName("post_id") var postId: Long,
    @SerializedName("content") var content: String,
    @SerializedName("user_ids") var userIds: LongArray
)
