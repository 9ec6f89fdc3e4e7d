/*
 * Holds only the publications_count value, exposed as a nullable count.
 */
package com.milaren.app.data.network.model.responses.placeinfo

import com.google.gson.annotations.SerializedName

class PlaceVisitCountResponse(
    @SerializedName("publications_count")
    val count: Int?
)
