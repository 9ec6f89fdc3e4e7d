/*
 * Flattens a story suggestion entity into one list of id and type entries for the suggestions-info
 * request. Friends and profiles become PEOPLE entries, while places found by city and by title
 * become PLACES entries.
 */
package com.milaren.app.data.network.model.requests.search.mappers

import com.milaren.app.data.common.Mapper
import com.milaren.app.data.enums.SuggestionType
import com.milaren.app.data.network.model.requests.search.SuggestionInfoRequest
import com.milaren.app.data.network.model.requests.search.SuggestionsInfoRequest
import com.milaren.app.domain.entity.search.StorySuggestionEntity

object SuggestionsInfoMapper : Mapper<StorySuggestionEntity, SuggestionsInfoRequest> {
    override fun map(input: StorySuggestionEntity) =
        SuggestionsInfoRequest(
            searches = ArrayList<SuggestionInfoRequest>().apply {
                addAll(
                    input.friends.map { SuggestionInfoRequest(id = it.id, type = SuggestionType.PEOPLE) }
                )
                // No de-duplication is done, so an id present in both friends and profiles is sent
                // twice.
                addAll(
                    input.profiles.map { SuggestionInfoRequest(id = it.id, type = SuggestionType.PEOPLE) }
                )
                addAll(
                    input.placesByCity.map { SuggestionInfoRequest(id = it.id, type = SuggestionType.PLACES) }
                )
                addAll(
                    input.placesByTitle.map { SuggestionInfoRequest(id = it.id, type = SuggestionType.PLACES) }
                )
            }
        )
}
