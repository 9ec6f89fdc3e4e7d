/*
 * Builds a preview entity from a network response. The place title is passed positionally as the
 * second argument and is null when place is null; a null seenCount becomes viewCount 0.
 */
package com.milaren.app.domain.entity.mappers

import com.milaren.app.data.common.Mapper
import com.milaren.app.data.network.model.responses.posts.PostPreviewResponse
import com.milaren.app.domain.entity.posts.PostPreviewEntity

object PostPreviewMapper : Mapper<PostPreviewResponse, PostPreviewEntity> {

    override fun map(input: PostPreviewResponse) = with(input) {
        PostPreviewEntity(
            id = id,
            place?.title,
            mediaUrl = mediaUrl,
            thumb = thumb,
            postDate = postDate,
            viewCount = seenCount ?: 0
        )
    }

}
