/*
 * A Room table row for one recent search, with every column nullable.
 */
package com.milaren.app.domain.entity.search

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.milaren.app.data.enums.ProfileStoryInfo
import com.milaren.app.data.enums.SuggestionType

/**
 * A null id lets Room assign the key on insert; type holds a SuggestionType and storyIndicatorInfo
 * a ProfileStoryInfo.
 */
@Entity
class RecentSearchEntity(
    @PrimaryKey(autoGenerate = true) val id: Long?,
    val contentId: Long?,
    val name: String?,
    val title: String?,
    val username: String?,
    val avatarUrl: String?,
    val dotsCount: Int?,
    val isCelebrity: Boolean?,
    val isPrivate: Boolean?,
    val isFollowed: Boolean?,
    val type: SuggestionType?,
    var storyIndicatorInfo: ProfileStoryInfo?
)
