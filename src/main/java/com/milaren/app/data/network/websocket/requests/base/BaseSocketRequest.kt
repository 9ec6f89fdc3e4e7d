/*
 * Outgoing envelope that Gson writes as {"event": ..., "data": ...}. For Java serialization to
 * succeed, the runtime value of data must itself be Serializable.
 */
package com.milaren.app.data.network.websocket.requests.base

import com.milaren.app.data.network.websocket.entities.enum_.ResponseEventType
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class BaseSocketRequest<T>(
    @SerializedName("event")
    val eventType: ResponseEventType? = null,
    @SerializedName("data")
    val data: T? = null
) : Serializable {

    override fun toString(): String {
        return "BaseSocketResponse(eventType=$eventType, data=$data)"
    }
}
