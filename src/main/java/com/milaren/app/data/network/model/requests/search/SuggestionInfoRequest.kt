/*
 * One search entry pairing a nullable id with its SuggestionType.
 */
package com.milaren.app.data.network.model.requests.search

import com.milaren.app.data.enums.SuggestionType
import com.google.gson.annotations.SerializedName

class SuggestionInfoRequest(
    @SerializedName("id")
    var id: Long?,
    @SerializedName("type")
    var type: SuggestionType
)
