/*
 * Gson model of one page of audio search results: possibly null tracks plus the next_href value.
 */
package com.milaren.app.data.network.model.responses.soundCloud

import com.google.gson.annotations.SerializedName

class CollectionResponse(
    @SerializedName("collection") val collection: List<SearchAudioResponse?>?,
    @SerializedName("next_href") val nextHref: String?
)
