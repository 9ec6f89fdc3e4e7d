/*
 * Connection-level event kinds. FAILURE, MESSAGE and OPEN are fixed by the event subclasses'
 * constructors.
 */
package com.milaren.app.data.network.websocket.entities.enum_

enum class SocketEventTypeEnum {
    EMPTY_EVENT,
    OPEN,
    CLOSED,
    FAILURE,
    MESSAGE
}
