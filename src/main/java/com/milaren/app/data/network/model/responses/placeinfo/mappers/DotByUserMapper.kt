/*
 * Builds a DotByCityEntity from a user's post paired with its place, so posts from a user listing
 * reuse the entity used for city listings.
 */
package com.milaren.app.data.network.model.responses.placeinfo.mappers

import com.milaren.app.data.common.Mapper
import com.milaren.app.data.network.model.responses.placeinfo.DotByUserResponse
import com.milaren.app.data.network.model.responses.story.PlaceResponse
import com.milaren.app.domain.entity.placeinfo.DotByCityEntity

object DotByUserMapper : Mapper<@JvmWildcard Pair<DotByUserResponse?, PlaceResponse?>, DotByCityEntity> {
    override fun map(input: Pair<DotByUserResponse?, PlaceResponse?>): DotByCityEntity {
        // The post supplies the id, media, preview and updatedAt, which fills the slot
        // DotByCityMapper fills with createdAt. The place supplies the place id, title, city and
        // subtitle. No seen count is passed, so the entity constructor supplies it, and a null
        // place leaves those four fields null.
        return DotByCityEntity(
            input.first?.id,
            input.second?.id,
            input.second?.title,
            input.second?.city,
            input.second?.subtitle,
            input.first?.mediaUrl,
            input.first?.thumb,
            input.first?.updatedAt
        )
    }
}
