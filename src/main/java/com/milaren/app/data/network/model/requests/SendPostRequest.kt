/*
 * Post creation body: optional place and text, the audio property sent as song_title, follower
 * ids, and the is_muted flag.
 */
package com.milaren.app.data.network.model.requests

import com.milaren.app.domain.entity.SendPlaceEntity
import com.google.gson.annotations.SerializedName

class SendPostRequest(
    @SerializedName("place") var place: SendPlaceEntity?,
    @SerializedName("text") var text: String?,
    @SerializedName("song_title") var audio: String?,
    @SerializedName("followers") var followers: LongArray,
    @SerializedName("is_muted") var isMuted: Boolean
)
