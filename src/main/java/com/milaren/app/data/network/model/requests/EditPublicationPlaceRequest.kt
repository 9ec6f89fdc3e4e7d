/*
 * Request to change the place on a publication, identified by publication_id and publication_type;
 * the place entity is serialized as is under place.
 */
package com.milaren.app.data.network.model.requests

import com.milaren.app.data.enums.PublicationType
import com.milaren.app.domain.entity.SendPlaceEntity
import com.google.gson.annotations.SerializedName

class EditPublicationPlaceRequest(
    @SerializedName("publication_id")
    val id: Long?,
    @SerializedName("publication_type")
    val type: PublicationType,
    @SerializedName("place")
    val place: SendPlaceEntity?
)
