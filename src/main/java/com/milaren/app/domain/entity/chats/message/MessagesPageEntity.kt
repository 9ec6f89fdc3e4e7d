/*
 * One page of chat messages and whether another page follows.
 */
package com.milaren.app.domain.entity.chats.message

class MessagesPageEntity(
    val hasNext: Boolean?,
    val messages: List<MessageToChatEntity>?
)
