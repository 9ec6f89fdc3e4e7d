/*
 * Wraps a nullable list of recent searches with a nullable hasNext flag.
 */
package com.milaren.app.domain.entity.search

class RecentSearchPageEntity(
    val hasNext: Boolean?,
    val recentSearches: List<RecentSearchEntity>?
)
