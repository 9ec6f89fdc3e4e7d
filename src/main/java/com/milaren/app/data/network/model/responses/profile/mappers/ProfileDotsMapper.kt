/*
 * Maps a nullable dots response to a domain entity by copying city, thumb and count by position; a
 * null response still yields an entity with all three fields null.
 */
package com.milaren.app.data.network.model.responses.profile.mappers

import com.milaren.app.data.common.Mapper
import com.milaren.app.data.network.model.responses.profile.ProfileDotsResponse
import com.milaren.app.domain.entity.profile.ProfileDotsEntity

object ProfileDotsMapper : Mapper<ProfileDotsResponse?, ProfileDotsEntity> {
    override fun map(input: ProfileDotsResponse?): ProfileDotsEntity {
        return ProfileDotsEntity(
            input?.city, input?.thumb, input?.count
        )
    }
}
