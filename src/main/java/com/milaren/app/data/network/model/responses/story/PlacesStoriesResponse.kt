/*
 * Gson model that pairs one optional place with the StoryResponse items shown for it.
 */
package com.milaren.app.data.network.model.responses.story

import com.google.gson.annotations.SerializedName

class PlacesStoriesResponse(
    @SerializedName("place") val place: PlaceResponse?,
    @SerializedName("stories") val stories: List<StoryResponse>
)
