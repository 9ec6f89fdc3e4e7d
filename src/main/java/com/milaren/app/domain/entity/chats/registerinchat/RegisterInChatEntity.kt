/*
 * Outcome of registering in chat: a success flag and a user id, both nullable.
 */
package com.milaren.app.domain.entity.chats.registerinchat

class RegisterInChatEntity(
    val success: Boolean?,
    val userId: Long?
)
