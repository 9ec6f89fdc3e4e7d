/*
 * Holds the online flag and last-seen time for the given id.
 */
package com.milaren.app.domain.entity.chats.initchat

import java.util.Date

class OnlineStatusEntity(
    val id: Long?,
    val isOnline: Boolean,
    val lastSeen: Date?
)
