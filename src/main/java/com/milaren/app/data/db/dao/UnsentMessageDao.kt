/*
 * Room access to messages not yet sent: a chat's rows as LiveData oldest first, and an insert that
 * replaces a row on a key clash. deleteMessage removes every row whose timestamp equals its
 * argument, in whichever chat it is stored.
 */
package com.milaren.app.data.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.milaren.app.domain.entity.chats.message.MessageUnsentEntity

@Dao
interface UnsentMessageDao {
    /**
     * Oldest first by timestamp.
     */
    @Query("SELECT * FROM $MESSAGE_TABLE WHERE chatId = :chatId ORDER BY timestamp")
    fun getMessages(chatId: Long): LiveData<List<MessageUnsentEntity?>?>?

    @Query("DELETE FROM $MESSAGE_TABLE WHERE timestamp = :id")
    fun deleteMessage(id: Long?)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(messages: MessageUnsentEntity?)


    companion object {
        private const val MESSAGE_TABLE: String = "MessageUnsentEntity"
    }
}
