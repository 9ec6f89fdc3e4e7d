/*
 * Converts one parsed city post into a DotByCityEntity and accepts a null response.
 */
package com.milaren.app.data.network.model.responses.placeinfo.mappers

import com.milaren.app.data.common.Mapper
import com.milaren.app.data.network.model.responses.placeinfo.DotByCityResponse
import com.milaren.app.domain.entity.placeinfo.DotByCityEntity

object DotByCityMapper : Mapper<DotByCityResponse?, DotByCityEntity> {
    override fun map(input: DotByCityResponse?): DotByCityEntity {
        // Arguments are positional, so their order must match the DotByCityEntity constructor;
        // city comes before subtitle here, the reverse of the response. A missing seen count
        // becomes 0, and a null input gives all-null fields.
        return DotByCityEntity(
            input?.id,
            input?.placeId,
            input?.title,
            input?.city,
            input?.subtitle,
            input?.media,
            input?.thumb,
            input?.createdAt,
            input?.seenCount ?: 0
        )
    }
}
