/*
 * Turns a stored recent-search entry back into a PlaceSuggestionsEntity, so recent places share
 * the type used for place suggestions.
 */
package com.milaren.app.data.network.model.responses.story.mappers

import com.milaren.app.data.common.Mapper
import com.milaren.app.domain.entity.search.PlaceSuggestionsEntity
import com.milaren.app.domain.entity.search.RecentSearchEntity

object RecentPlaceMapper : Mapper<RecentSearchEntity, PlaceSuggestionsEntity> {
    override fun map(input: RecentSearchEntity): PlaceSuggestionsEntity {
        // contentId fills the first slot and the entry's own id the second; missing values become
        // -1, an empty title and count 0.
        return PlaceSuggestionsEntity(
            input.contentId ?: -1, input.id ?: -1, input.title ?: "", input.dotsCount ?: 0
        )
    }

}
