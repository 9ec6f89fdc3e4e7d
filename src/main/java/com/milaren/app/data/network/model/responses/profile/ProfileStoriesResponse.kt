/*
 * Gson wrapper holding a Long total_count and a single ProfileStoriesListResponse under list.
 */
package com.milaren.app.data.network.model.responses.profile

import com.google.gson.annotations.SerializedName

class ProfileStoriesResponse(
    @SerializedName("total_count")
    val totalCount: Long?,
    @SerializedName("list")
    val list: ProfileStoriesListResponse?
)
