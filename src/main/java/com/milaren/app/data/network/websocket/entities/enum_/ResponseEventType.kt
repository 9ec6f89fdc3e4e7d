/*
 * Event names used as the "event" field of socket JSON, both in BaseSocketRequest and
 * BaseSocketResponse. Gson matches on the SerializedName strings, not on the constant names.
 * Renaming a constant leaves the wire format alone, but editing a string changes what is sent and
 * recognised. Some constants differ from their wire name, for example GET_USERS_LOCATION maps to
 * "get_users_coordinates" and ONLINE_STATUS to "user_status". With Gson's default enum handling,
 * an incoming name that matches none of these strings yields null.
 */
package com.milaren.app.data.network.websocket.entities.enum_

import com.google.gson.annotations.SerializedName

enum class ResponseEventType {

    @SerializedName("error")
    ERROR,

    @SerializedName("registration")
    REGISTRATION,

    @SerializedName("init_chat")
    INIT_CHAT,

    @SerializedName("message")
    MESSAGE,

    @SerializedName("get_users_coordinates")
    GET_USERS_LOCATION,

    @SerializedName("read_chat")
    READ_CHAT,

    @SerializedName("message_update")
    MESSAGE_UPDATED,

    @SerializedName("user_is_typing")
    USER_IS_TYPING,

    @SerializedName("user_status")
    ONLINE_STATUS,

    @SerializedName("message_delete")
    MESSAGE_DELETED,

    @SerializedName("chat_update")
    CHAT_UPDATE,

    @SerializedName("user_location_changed")
    USER_LOCATION_CHANGED,

    @SerializedName("user_location_stopped")
    USER_LOCATION_STOPPED,

    @SerializedName("incoming_call_action")
    INCOMING_CALL_ACTION,

    @SerializedName("outgoing_call_action")
    OUTGOING_CALL_ACTION,

    @SerializedName("incoming_call")
    INCOMING_CALL
}
