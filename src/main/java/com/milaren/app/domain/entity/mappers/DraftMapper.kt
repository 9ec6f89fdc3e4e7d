/*
 * Converts a draft into a content entity by copying fields one-to-one, with mediaPath becoming
 * mediaFilePath and thumbPath becoming coverFilePath; no value is checked, defaulted or
 * transformed.
 */
package com.milaren.app.domain.entity.mappers

import com.milaren.app.data.common.Mapper
import com.milaren.app.domain.entity.ContentEntity
import com.milaren.app.domain.entity.DraftEntity

object DraftMapper : Mapper<DraftEntity, ContentEntity> {

    override fun map(input: DraftEntity) = with(input) {
        ContentEntity(
            mediaFilePath = mediaPath,
            coverFilePath = thumbPath,
            audioTitle = audioTitle,
            description = description,
            place = place,
            isPost = isPost,
            isMuted = isMuted
        )
    }

}
