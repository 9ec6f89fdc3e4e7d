/*
 * Room row for an unsent chat message, keyed by its millisecond timestamp, with one file path.
 */
package com.milaren.app.domain.entity.chats.message

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
class MessageUnsentEntity(
    @PrimaryKey val timestamp: Long,
    val chatId: Long?,
    val content: String?,
    val filePath: String?,
    val reply: ReplyMessageEntity?
)
