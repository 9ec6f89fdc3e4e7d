/*
 * Gson model of one searched track, which SearchAudioMapper turns into a SoundCloudTrackEntity;
 * every field is nullable, so absent JSON keys simply stay null.
 */
package com.milaren.app.data.network.model.responses.soundCloud

import com.google.gson.annotations.SerializedName

class SearchAudioResponse(
    @SerializedName("id") val id: Long?,
    @SerializedName("duration") val duration: Int?,
    @SerializedName("artwork_url") val artworkUrl: String?,
    @SerializedName("user") val user: UserAudioResponse?,
    @SerializedName("media") val media: MediaResponse?,
    @SerializedName("title") val title: String?
)
