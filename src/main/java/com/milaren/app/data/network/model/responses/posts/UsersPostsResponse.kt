/*
 * Gson model of one page of a user's posts: the items in list, plus the nullable paging counters
 * total_count, offset, count and left.
 */
package com.milaren.app.data.network.model.responses.posts

import com.google.gson.annotations.SerializedName

class UsersPostsResponse(
    @SerializedName("total_count")
    val totalCount: Int?,
    @SerializedName("offset")
    val offset: Int?,
    @SerializedName("count")
    val count: Int?,
    @SerializedName("left")
    val left: Int?,
    @SerializedName("list")
    val list: List<UserListPostResponse>?
)
