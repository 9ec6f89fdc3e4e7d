/*
 * Message event with the kind MESSAGE, built from either a text frame or a binary frame. Each
 * constructor sets one payload and nulls the other.
 */
package com.milaren.app.data.network.websocket.entities.events

import com.milaren.app.data.network.websocket.entities.enum_.SocketEventTypeEnum
import com.milaren.app.data.network.websocket.utils.RxWebSocket

import okio.ByteString

class SocketMessageEvent : SocketEvent {
    var text: String? = null
    /**
     * isText is derived only from this field being null. A bytes event built with null bytes
     * therefore reports isText as true. Later changes to the mutable text field do not affect the
     * flag.
     */
    val bytes: ByteString?

    val isText: Boolean
        get() = bytes == null

    constructor(message: String?, client: RxWebSocket?) : super(
            SocketEventTypeEnum.MESSAGE,
            client
    ) {
        this.text = message
        this.bytes = null
    }

    constructor(bytes: ByteString?, client: RxWebSocket?) : super(
            SocketEventTypeEnum.MESSAGE,
            client
    ) {
        this.text = null
        this.bytes = bytes
    }

    override fun toString(): String {
        return "SocketMessageEvent{" +
                "\n" +
                "text='" + text + '\''.toString() +
                ", bytes=" + bytes +
                "\n" +
                '}'.toString()
    }
}
