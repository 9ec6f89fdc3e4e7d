/*
 * Open event that may carry the handshake Response. RxWebSocket creates it with the Response from
 * the listener's onOpen, or without one when a socket is already connected.
 */
package com.milaren.app.data.network.websocket.entities.events

import com.milaren.app.data.network.websocket.entities.enum_.SocketEventTypeEnum
import com.milaren.app.data.network.websocket.utils.RxWebSocket

import io.reactivex.Maybe

import okhttp3.Response

class SocketOpenEvent : SocketEvent {

    /**
     * Maybe.just holds a real handshake response; Maybe.empty marks that none exists.
     */
    private val response: Maybe<Response>

    constructor(response: Response, client: RxWebSocket) : super(
            SocketEventTypeEnum.OPEN,
            client
    ) {
        this.response = Maybe.just(response)
    }

    constructor(client: RxWebSocket) : super(
            SocketEventTypeEnum.OPEN,
            client
    ) {
        this.response = Maybe.empty()
    }

    /**
     * blockingGet returns the value, or null when empty. Both sources are already complete, so the
     * call does not wait.
     */
    fun response(): Response? {
        return this.response.blockingGet()
    }

    override fun toString(): String {
        // This prints the Maybe wrapper, not the Response itself.
        return ("SocketOpenEvent{"
                + "\n"
                + "response=" + response
                + "\n"
                + '}'.toString())
    }
}
