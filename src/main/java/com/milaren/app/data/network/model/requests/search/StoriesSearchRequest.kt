/*
 * Gson request body for searching stories by user ids and place ids, each sent as a list.
 */
package com.milaren.app.data.network.model.requests.search

import com.google.gson.annotations.SerializedName

class StoriesSearchRequest(
        @SerializedName("user_ids")
        var usersIds: List<Long>,
        @SerializedName("places_ids")
        var placesIds: List<Long>
)
