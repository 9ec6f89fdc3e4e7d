/*
 * Turns an online-status socket update into an OnlineStatusEntity, reducing the status enum to a
 * boolean.
 */
package com.milaren.app.data.network.model.responses.socket.initchat.mappers

import com.milaren.app.data.common.Mapper
import com.milaren.app.data.enums.OnlineStatus
import com.milaren.app.data.network.model.responses.socket.initchat.OnlineStatusResponse
import com.milaren.app.domain.entity.chats.initchat.OnlineStatusEntity

object OnlineStatusMapper : Mapper<OnlineStatusResponse?, OnlineStatusEntity> {
    /**
     * Only OnlineStatus.ONLINE gives true; any other status, a null status or null input gives
     * false.
     */
    override fun map(input: OnlineStatusResponse?) =
        OnlineStatusEntity(input?.id, input?.status == OnlineStatus.ONLINE, input?.lastSeen)
}
