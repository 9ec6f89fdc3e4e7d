/*
 * Base connection event with its kind and, optionally, the RxWebSocket that raised it. It is open
 * so that typed subclasses can add payloads and streams can filter them by class.
 */
package com.milaren.app.data.network.websocket.entities.events

import com.milaren.app.data.network.websocket.entities.enum_.SocketEventTypeEnum
import com.milaren.app.data.network.websocket.utils.RxWebSocket

open class SocketEvent constructor(
        val type: SocketEventTypeEnum,
        val client: RxWebSocket? = null
) {

    /**
     * Only the type is printed; the client is left out.
     */
    override fun toString(): String {
        return ("SocketEvent{"
                + "\n"
                + "type=" + type
                + "\n"
                + '}'.toString())
    }
}
