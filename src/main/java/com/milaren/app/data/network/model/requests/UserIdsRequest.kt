/*
 * Gson request body sending a list of user ids under "user_ids".
 */
package com.milaren.app.data.network.model.requests

import com.google.gson.annotations.SerializedName

class UserIdsRequest(
    @SerializedName("user_ids")
    var usersIds: List<Long>
)
