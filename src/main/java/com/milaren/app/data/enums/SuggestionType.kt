/*
 * Suggestion categories: people or places.
 */
package com.milaren.app.data.enums

enum class SuggestionType {
    PEOPLE,
    PLACES
}
