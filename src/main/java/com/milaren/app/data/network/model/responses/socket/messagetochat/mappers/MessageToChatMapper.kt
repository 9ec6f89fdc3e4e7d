/*
 * Assembles a chat-message entity from a socket response, handing the nested story, post, images,
 * call and reply parts to their own mappers. Each nested mapper gets a possibly null value. The
 * image mapper always returns an entity, while the call and reply mappers return null when that
 * part is absent.
 */
package com.milaren.app.data.network.model.responses.socket.messagetochat.mappers

import com.milaren.app.data.common.Mapper
import com.milaren.app.data.network.model.responses.posts.mappers.PostsMapper
import com.milaren.app.data.network.model.responses.socket.messagetochat.MessageToChatResponse
import com.milaren.app.data.network.model.responses.story.mappers.StoriesMapper
import com.milaren.app.domain.entity.chats.message.MessageToChatEntity

object MessageToChatMapper : Mapper<MessageToChatResponse?, MessageToChatEntity> {

    /**
     * A null response still gives an entity: flags default to false and likeCount to 0. isRead is
     * true only for exactly 1, so 0, null or any other value means unread.
     */
    override fun map(input: MessageToChatResponse?) =
        MessageToChatEntity(
            id = input?.id,
            userId = input?.user?.id,
            chatId = input?.chatId,
            content = input?.content,
            story = StoriesMapper.map(input?.story),
            post = PostsMapper.map(input?.post),
            images = MessageToChatImageMapper.map(input?.images),
            callInfo = CallMessageMapper.map(input?.call),
            isLiked = input?.isLiked ?: false,
            isDeleted = input?.isDeleted ?: false,
            likeCount = input?.likesCount ?: 0,
            isRead = input?.isRead == 1,
            isoTime = input?.isoTime,
            reply = ReplyMessageMapper.map(input?.reply),
        )
}
