/*
 * Converts a possibly null place suggestion response into a PlaceSuggestionsEntity, with a
 * fallback for each missing field.
 */
package com.milaren.app.data.network.model.responses.story.mappers

import com.milaren.app.data.common.Mapper
import com.milaren.app.data.network.model.responses.story.PlaceSuggestionsResponse
import com.milaren.app.domain.entity.search.PlaceSuggestionsEntity

object PlaceSuggestionMapper : Mapper<PlaceSuggestionsResponse?, PlaceSuggestionsEntity> {
    override fun map(input: PlaceSuggestionsResponse?): PlaceSuggestionsEntity {
        // The second slot is always -1 here, while RecentPlaceMapper fills it with the
        // recent-search entry's id; a null input gives id -1, an empty title and count 0.
        return PlaceSuggestionsEntity(
            input?.id ?: -1,
            -1, input?.title ?: "", input?.postsCount ?: 0
        )
    }

}
