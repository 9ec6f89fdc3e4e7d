/*
 * Notification kinds, read from the JSON strings "request" and "follower".
 */
package com.milaren.app.data.network.model.responses.notifications

import com.google.gson.annotations.SerializedName

enum class Type {
    @SerializedName("request")
    REQUEST,

    @SerializedName("follower")
    FOLLOWER
}
