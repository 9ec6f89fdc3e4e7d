/*
 * Wraps a list of suggestion entries under the "searches" key.
 */
package com.milaren.app.data.network.model.requests.search

import com.google.gson.annotations.SerializedName

class SuggestionsInfoRequest(
        @SerializedName("searches")
        var searches: List<SuggestionInfoRequest>
)
