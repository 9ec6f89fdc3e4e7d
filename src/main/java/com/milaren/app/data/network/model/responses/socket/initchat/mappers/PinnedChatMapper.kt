/*
 * Builds a ChatEntity from a pinned-chat payload, deriving its user from the same flat response
 * through PinnedChatUserMapper.
 */
package com.milaren.app.data.network.model.responses.socket.initchat.mappers

import com.milaren.app.data.common.Mapper
import com.milaren.app.data.network.model.responses.socket.initchat.PinnedChatResponse
import com.milaren.app.domain.entity.chats.initchat.ChatEntity

object PinnedChatMapper : Mapper<PinnedChatResponse?, ChatEntity> {
    /**
     * A missing pin flag defaults to true and unread count to 0; the last argument is always null.
     */
    override fun map(input: PinnedChatResponse?) = ChatEntity(
        input?.id,
        PinnedChatUserMapper.map(input),
        input?.unreadCount ?: 0,
        input?.isPinned ?: true,
        null
    )
}
