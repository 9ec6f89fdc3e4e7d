/*
 * Converts a nullable list of media file responses into domain entities, copying each item's type
 * and url in order; a null input gives an empty list rather than null.
 */
package com.milaren.app.data.network.model.responses.profile.mappers

import com.milaren.app.data.common.Mapper
import com.milaren.app.data.network.model.responses.profile.MediaFilesResponse
import com.milaren.app.domain.entity.profile.MediaFilesEntity

object MediaFilesMapper : Mapper<List<MediaFilesResponse>?, List<MediaFilesEntity>> {
    override fun map(input: List<MediaFilesResponse>?): List<MediaFilesEntity> {
        return mutableListOf<MediaFilesEntity>().apply {
            input?.forEach {
                add(MediaFilesEntity(it.type, it.url))
            }
        }
    }
}
