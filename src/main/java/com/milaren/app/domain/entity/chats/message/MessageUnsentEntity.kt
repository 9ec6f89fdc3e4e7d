package com.milaren.app.domain.entity.chats.message

/**
 * timestamp is non-null because it also becomes the message id.
 */
class MessageUnsentEntity(
    val timestamp: Long,
    val chatId: Long?,
    val content: String?,
    val filePath: String?,
    val reply: ReplyMessageEntity?
)
