/*
 * Room access to the chat table. Both the LiveData read and the plain read are ordered by id, and
 * writes go through a bulk insert, an update by key and three kinds of delete.
 */
package com.milaren.app.data.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.milaren.app.domain.entity.chats.initchat.ChatEntity

@Dao
interface ChatsDao {
    @Query("SELECT * FROM $CHAT_TABLE ORDER BY id")
    fun getChatsLive(): LiveData<List<ChatEntity?>?>?

    @Query("SELECT * FROM $CHAT_TABLE ORDER BY id")
    fun getChats(): List<ChatEntity?>?

    @Query("DELETE FROM $CHAT_TABLE")
    fun deleteChats()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(messages: List<ChatEntity>?)

    @Update
    fun updateChat(chat: ChatEntity?): Int

    @Query("DELETE FROM $CHAT_TABLE WHERE id = :id")
    fun deleteChat(id: Long?)

    /**
     * Keeps only rows whose id is in the list. Because SQL NOT IN yields no match when the list
     * holds a null, a null element makes this delete nothing.
     */
    @Query("DELETE FROM $CHAT_TABLE WHERE id NOT IN (:ids)")
    fun deleteAllChatsExcept(ids: List<Long?>?)



    companion object {
        private const val CHAT_TABLE: String = "ChatEntity"
    }
}
