/*
 * Holds one place suggestion with its recent id, title and posts count.
 */
package com.milaren.app.domain.entity.search

class PlaceSuggestionsEntity(
    val id: Long,
    val recentId: Long,
    val title: String,
    val postsCount: Int
) {
    /**
     * Only id is compared, so suggestions with equal ids but different titles or counts are equal
     * and collapse in sets.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as PlaceSuggestionsEntity
        return id == other.id
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }
}
