/*
 * Copies the preview and original image links of a chat message into an image entity.
 */
package com.milaren.app.data.network.model.responses.socket.messagetochat.mappers

import com.milaren.app.data.common.Mapper
import com.milaren.app.data.network.model.responses.socket.messagetochat.MessageToChatImagesResponse
import com.milaren.app.domain.entity.chats.message.MessageToChatImagesEntity

object MessageToChatImageMapper : Mapper<MessageToChatImagesResponse?, MessageToChatImagesEntity> {

    /**
     * Never returns null: a null response still gives an entity whose two image fields are both
     * null.
     */
    override fun map(input: MessageToChatImagesResponse?) =
        MessageToChatImagesEntity(
            input?.prevImage, input?.originImage
        )
}
