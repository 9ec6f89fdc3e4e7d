package com.milaren.app.data.network.websocket.entities.events

import com.milaren.app.data.network.websocket.entities.enum_.SocketEventTypeEnum
import com.milaren.app.data.network.websocket.utils.RxWebSocket

/**
 * Emitted only for a close the user asked for, with the code and reason the socket closed with.
 */
class SocketClosedEvent constructor(
        val code: Int,
        val reason: String,
        client: RxWebSocket?
) : SocketEvent(SocketEventTypeEnum.CLOSED, client) {

    override fun toString(): String {
        return ("SocketClosedEvent{"
                + "\n"
                + "code=" + code + ", reason=" + reason
                + "\n"
                + '}'.toString())
    }
}
