/*
 * Room access to the draft table: a LiveData of all drafts or of those whose isPost flag equals
 * the argument, an insert that replaces a row on a key clash, and a delete matched by primary key.
 */
package com.milaren.app.data.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.milaren.app.domain.entity.DraftEntity

@Dao
interface DraftsDao {
    @Query("SELECT * FROM $TRACK_TABLE")
    fun getAll(): LiveData<List<DraftEntity>>

    @Query("SELECT * FROM $TRACK_TABLE WHERE isPost = :isPosts")
    fun getDrafts(isPosts: Boolean): LiveData<List<DraftEntity>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(draft: DraftEntity?)

    @Delete
    fun delete(draft: DraftEntity?)

    companion object {
        private const val TRACK_TABLE: String = "DraftEntity"
    }
}
