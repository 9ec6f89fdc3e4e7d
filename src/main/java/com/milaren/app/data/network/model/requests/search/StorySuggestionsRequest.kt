/*
 * Gson request body for story suggestions: the query text, the search pager's type enum and place
 * tags reused from the response model.
 */
package com.milaren.app.data.network.model.requests.search

import com.milaren.app.data.network.model.responses.story.PlaceTagResponse
import com.milaren.app.presentation.search.fragments.global.SearchPagerAdapter
import com.google.gson.annotations.SerializedName

class StorySuggestionsRequest(
        @SerializedName("query")
        var query: String,
        @SerializedName("type")
        var type: SearchPagerAdapter.SearchType,
        @SerializedName("tags")
        var tags: List<PlaceTagResponse>
)
