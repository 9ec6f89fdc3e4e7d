/*
 * Room access to the post-preview table: a LiveData of every row, a bulk insert that replaces rows
 * with clashing keys, and a delete that empties the table.
 */
package com.milaren.app.data.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.milaren.app.domain.entity.posts.PostPreviewEntity

@Dao
interface PostsDao {
    @Query("SELECT * FROM $POSTS_TABLE")
    fun getAll(): LiveData<List<PostPreviewEntity?>?>?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entity: List<PostPreviewEntity?>?)

    @Query("DELETE FROM $POSTS_TABLE")
    fun deleteAll()

    companion object {
        private const val POSTS_TABLE: String = "PostPreviewEntity"
    }
}
