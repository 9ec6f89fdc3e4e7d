/*
 * Gson request body carrying an optional Facebook id, plus an extension that builds it from the
 * domain social-check entity.
 */
package com.milaren.app.data.network.model.requests

import com.milaren.app.domain.entity.SocialChecEntity
import com.google.gson.annotations.SerializedName

class SocialCheckRequest(
        @SerializedName("facebook_id")
        var facebookId: String? = null
)

fun SocialChecEntity.mapToDataSource(): SocialCheckRequest {
    return SocialCheckRequest(facebookId)
}
