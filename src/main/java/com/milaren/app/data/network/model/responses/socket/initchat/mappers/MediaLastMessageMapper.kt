/*
 * Copies the preview and original media URLs of a last message into a MediaLastMessageEntity; null
 * input still yields an entity, with both URLs null.
 */
package com.milaren.app.data.network.model.responses.socket.initchat.mappers

import com.milaren.app.data.common.Mapper
import com.milaren.app.data.network.model.responses.socket.initchat.MediaLastMessageResponse
import com.milaren.app.domain.entity.chats.initchat.MediaLastMessageEntity

object MediaLastMessageMapper : Mapper<MediaLastMessageResponse?, MediaLastMessageEntity> {
    override fun map(input: MediaLastMessageResponse?) = MediaLastMessageEntity(
        input?.previewMediaUrl,
        input?.originalMediaUrl
    )
}
