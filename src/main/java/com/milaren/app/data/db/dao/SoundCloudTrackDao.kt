/*
 * Room access to stored SoundCloud tracks: a LiveData of every row, an insert that replaces a row
 * with the same key, and a delete matched by the entity's primary key.
 */
package com.milaren.app.data.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.milaren.app.domain.entity.soundCloud.SoundCloudTrackEntity

@Dao
interface SoundCloudTrackDao {
    @Query("SELECT * FROM $TRACK_TABLE")
    fun getAll(): LiveData<List<SoundCloudTrackEntity>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(track: SoundCloudTrackEntity?)

    @Delete
    fun delete(track: SoundCloudTrackEntity?)

    companion object {
        private const val TRACK_TABLE: String = "SoundCloudTrackEntity"
    }
}
