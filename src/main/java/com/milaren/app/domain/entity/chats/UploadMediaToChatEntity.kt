/*
 * Holds the mutable chat id for a media upload, which may be null.
 */
package com.milaren.app.domain.entity.chats

class UploadMediaToChatEntity(
    var chatId: Long?
)
