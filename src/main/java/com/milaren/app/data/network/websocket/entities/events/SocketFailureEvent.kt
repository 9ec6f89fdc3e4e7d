/*
 * Failure event whose kind is always FAILURE. It passes no client to the base class, so client
 * stays null.
 */
package com.milaren.app.data.network.websocket.entities.events

import com.milaren.app.data.network.websocket.entities.enum_.SocketEventTypeEnum

import okhttp3.Response

class SocketFailureEvent constructor(val exception: Throwable?,
                                     val response: Response? = null) : SocketEvent(SocketEventTypeEnum.FAILURE) {

    /**
     * Shows only the exception's message, which prints as "null" when the exception or its message
     * is absent.
     */
    override fun toString(): String {
        return ("SocketFailureEvent{"
                + "\n"
                + "exception=" + exception?.message
                + "\n"
                + '}'.toString())
    }
}
