/*
 * Gson model for search suggestions as four nullable lists: two profile lists from user_friends
 * and user_names, and two place lists matched by title or by city.
 */
package com.milaren.app.data.network.model.responses.story

import com.milaren.app.data.network.model.responses.profile.ProfileResponse
import com.google.gson.annotations.SerializedName

class StorySuggestionsResponse(
    @SerializedName("user_friends") val friends: List<ProfileResponse>?,
    @SerializedName("user_names") val profiles: List<ProfileResponse>?,
    @SerializedName("places_with_dots_by_title") val placesByTitle: List<PlaceSuggestionsResponse>?,
    @SerializedName("places_with_dots_by_city") val placesByCity: List<PlaceSuggestionsResponse>?
)
