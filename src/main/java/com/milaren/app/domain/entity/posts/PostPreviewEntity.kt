package com.milaren.app.domain.entity.posts

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

/**
 * Columns as MIGRATION_14 and MIGRATION_15 build the table: a nullable integer key, and only
 * viewCount NOT NULL.
 */
@Entity
class PostPreviewEntity(
    @PrimaryKey(autoGenerate = true) val id: Long?,
    val text: String?,
    val mediaUrl: String?,
    val thumb: String?,
    val postDate: Date?,
    val viewCount: Int
)
