/*
 * Story creation body where every field may be omitted; place, dot and isMuted default to null,
 * and followers defaults to an empty array.
 */
package com.milaren.app.data.network.model.requests

import com.milaren.app.domain.entity.SendPlaceEntity
import com.google.gson.annotations.SerializedName

class SendStoryRequest(
    @SerializedName("place") var place: SendPlaceEntity? = null,
    @SerializedName("dot") var dot: Boolean? = null,
    @SerializedName("is_muted") var isMuted: Boolean? = null,
    @SerializedName("followers") var followers: LongArray? = longArrayOf()
)
