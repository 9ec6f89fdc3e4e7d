/*
 * Writes a list of chat messages when the Completable is subscribed. A message whose primary key
 * is already stored replaces the old row rather than failing the insert.
 */
package com.milaren.app.data.db.useCases.chat

import com.milaren.app.data.db.AppDatabase
import com.milaren.app.data.db.dao.ChatMessageDao
import com.milaren.app.domain.entity.chats.message.MessageToChatEntity
import com.milaren.app.domain.usecases.UseCaseCompletable
import io.reactivex.Completable

class InsertMessages @JvmOverloads constructor(
    private val dao: ChatMessageDao = AppDatabase.getInstance().chatMessagesDao()
) :
    UseCaseCompletable<List<MessageToChatEntity>>() {
    override fun run(params: List<MessageToChatEntity>): Completable {
        return Completable.fromCallable { dao.insert(params) }
    }
}
