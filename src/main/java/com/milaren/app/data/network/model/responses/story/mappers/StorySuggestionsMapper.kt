/*
 * Turns a nullable suggestions response into a StorySuggestionEntity with four lists. Friends and
 * profiles go through ProfileSuggestionMapper, and places matched by title and by city go through
 * PlaceSuggestionMapper.
 */
package com.milaren.app.data.network.model.responses.story.mappers

import com.milaren.app.data.common.Mapper
import com.milaren.app.data.network.model.responses.story.StorySuggestionsResponse
import com.milaren.app.domain.entity.search.StorySuggestionEntity

object StorySuggestionsMapper :
    Mapper<StorySuggestionsResponse?, StorySuggestionEntity> {

    override fun map(input: StorySuggestionsResponse?): StorySuggestionEntity {
        // Each list is copied into a new ArrayList in the response's order. A null response or a
        // null list becomes an empty ArrayList, so the entity never holds a null list.
        return StorySuggestionEntity(
            friends = ArrayList(input?.friends?.map {
                ProfileSuggestionMapper.map(it)
            } ?: emptyList()),
            profiles = ArrayList(input?.profiles?.map {
                ProfileSuggestionMapper.map(it)
            } ?: emptyList()),
            placesByTitle = ArrayList(input?.placesByTitle?.map {
                PlaceSuggestionMapper.map(it)
            } ?: emptyList()),
            placesByCity = ArrayList(input?.placesByCity?.map {
                PlaceSuggestionMapper.map(it)
            } ?: emptyList())
        )
    }

}
