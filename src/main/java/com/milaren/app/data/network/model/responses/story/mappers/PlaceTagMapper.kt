/*
 * Converts a place tag response into a PlaceTagEntity, keeping the id and reformatting the title.
 */
package com.milaren.app.data.network.model.responses.story.mappers

import com.milaren.app.data.common.Mapper
import com.milaren.app.data.network.model.responses.story.PlaceTagResponse
import com.milaren.app.domain.entity.search.PlaceTagEntity

object PlaceTagMapper : Mapper<PlaceTagResponse, PlaceTagEntity> {
    override fun map(input: PlaceTagResponse): PlaceTagEntity {
        // A title of "beach_club" becomes "Beach club": only the first character is uppercased,
        // then underscores become spaces; a null title stays null.
        return PlaceTagEntity(
            id = input.id,
            title = input.title?.capitalize()?.replace("_", " ")
        )
    }

}
