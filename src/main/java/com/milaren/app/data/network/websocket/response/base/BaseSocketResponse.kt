/*
 * Incoming envelope that adds the "event" name on top of BaseResponse's data and error. The
 * private setter leaves Gson's reflection as the only writer.
 */
package com.milaren.app.data.network.websocket.response.base

import com.milaren.app.data.network.websocket.entities.enum_.ResponseEventType
import com.valnolia.data.net.base.BaseResponse
import com.google.gson.annotations.SerializedName

open class BaseSocketResponse<T> : BaseResponse<T>() {

    @SerializedName("event")
    var event: ResponseEventType? = null
        private set

    override fun toString(): String {
        return "BaseSocketResponse(eventType=$event, data=$data, error=$error)"
    }
}
