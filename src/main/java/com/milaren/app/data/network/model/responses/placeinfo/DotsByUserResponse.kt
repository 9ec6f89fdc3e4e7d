/*
 * Groups a user's posts under the single place they belong to, for DotsByUserMapper to convert.
 */
package com.milaren.app.data.network.model.responses.placeinfo

import com.milaren.app.data.network.model.responses.story.PlaceResponse
import com.google.gson.annotations.SerializedName

class DotsByUserResponse(
    @SerializedName("place")
    val place: PlaceResponse?,
    @SerializedName("dots")
    val dots: List<DotByUserResponse>?
)
