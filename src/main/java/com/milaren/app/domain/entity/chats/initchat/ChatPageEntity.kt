/*
 * One page of chats plus whether another page follows; either may be null.
 */
package com.milaren.app.domain.entity.chats.initchat

class ChatPageEntity(
    val hasNext: Boolean?,
    val chats: List<ChatEntity>?
)
