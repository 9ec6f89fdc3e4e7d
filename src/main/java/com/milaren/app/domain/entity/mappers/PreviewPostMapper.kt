/*
 * Builds a preview entity from a possibly null post entity. Every field is read through a safe
 * call, so a null input yields all-null fields and viewCount 0.
 */
package com.milaren.app.domain.entity.mappers

import com.milaren.app.data.common.Mapper
import com.milaren.app.domain.entity.posts.PostEntity
import com.milaren.app.domain.entity.posts.PostPreviewEntity

object PreviewPostMapper : Mapper<PostEntity?, PostPreviewEntity> {

    override fun map(input: PostEntity?) = with(input) {
        PostPreviewEntity(
            id = this?.id,
            text = this?.text,
            mediaUrl = this?.mediaUrl,
            thumb = this?.thumb,
            postDate = this?.postDate,
            viewCount = this?.viewCount ?: 0
        )
    }

}
