/*
 * Gson model of one page of user request notifications: paging counters plus the entries, any of
 * which may be absent.
 */
package com.milaren.app.data.network.model.responses.notifications

import com.google.gson.annotations.SerializedName

class UsersRequestPageResponse(
    @SerializedName("total_count")
    val totalCount: Int?,

    @SerializedName("offset")
    val offset: Int?,

    @SerializedName("count")
    val count: Int?,

    @SerializedName("left")
    val left: Int?,

    @SerializedName("list")
    val list: List<UsersNotificationResponse>?
)
