/*
 * Room access to recent searches: a LiveData of every row or of the rows of one SuggestionType, a
 * bulk insert that replaces rows with the same key, and a delete by id.
 */
package com.milaren.app.data.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.milaren.app.data.enums.SuggestionType
import com.milaren.app.domain.entity.search.RecentSearchEntity

@Dao
interface RecentSearchesDao {

    /**
     * Unfiltered across all types, while getRecentSearches narrows the rows to one type. A null
     * type there matches no row, since SQL compares against NULL as unknown.
     */
    @Query("SELECT * FROM $RECENT_SEARCHES_TABLE")
    fun getAll(): LiveData<List<RecentSearchEntity?>?>?

    @Query("SELECT * FROM $RECENT_SEARCHES_TABLE WHERE type = :type")
    fun getRecentSearches(type: SuggestionType?): LiveData<List<RecentSearchEntity?>?>?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entity: List<RecentSearchEntity?>?)

    /**
     * Removes the row with this recent-search id. A null id matches no row.
     */
    @Query("DELETE FROM $RECENT_SEARCHES_TABLE WHERE id = :id")
    fun delete(id: Long?)

    companion object {
        private const val RECENT_SEARCHES_TABLE: String = "RecentSearchEntity"
    }
}
