/*
 * Room access to the chat-message table. It reads a chat's messages oldest first, either as a
 * one-off list or as LiveData, and fetches one message by id. It writes through a bulk insert, an
 * update by key or a delete of all of a chat's messages.
 */
package com.milaren.app.data.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.milaren.app.domain.entity.chats.message.MessageToChatEntity

@Dao
interface ChatMessageDao {

    /**
     * Oldest first by isoTime. The LiveData variant runs the query again whenever this table
     * changes.
     */
    @Query("SELECT * FROM $MESSAGE_TABLE WHERE chatId = :chatId ORDER BY isoTime")
    fun getMessagesLive(chatId: Long): LiveData<List<MessageToChatEntity>?>?

    @Query("SELECT * FROM $MESSAGE_TABLE WHERE chatId = :chatId ORDER BY isoTime")
    fun getMessages(chatId: Long): List<MessageToChatEntity?>?

    @Query("SELECT * FROM $MESSAGE_TABLE WHERE id = :id")
    fun getMessage(id: Long?): MessageToChatEntity?

    @Query("DELETE FROM $MESSAGE_TABLE WHERE chatId = :chatId")
    fun deleteMessages(chatId: Long?)

    /**
     * A row whose primary key is already stored is replaced by the incoming one, so inserting a
     * message that already exists overwrites it instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(messages: List<MessageToChatEntity>?)

    @Update
    fun updateMessage(message: MessageToChatEntity?)
    companion object {
        private const val MESSAGE_TABLE: String = "MessageToChatEntity"
    }
}
