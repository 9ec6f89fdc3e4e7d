/*
 * Gson payload holding a single user id under the key user_id.
 */
package com.milaren.app.data.network.model.requests.socket

import com.google.gson.annotations.SerializedName

class UserIdRequest(
        @SerializedName("user_id") val userId: Long
)
