/*
 * Loads one chat message by id, calls setDeleted on it and saves it back by primary key, keeping
 * the row rather than removing it.
 */
package com.milaren.app.data.db.useCases.chat

import com.milaren.app.data.db.AppDatabase
import com.milaren.app.data.db.dao.ChatMessageDao
import com.milaren.app.domain.entity.chats.message.MessageToChatEntity
import com.milaren.app.domain.usecases.UseCaseCompletable
import io.reactivex.Completable

class DeleteMessageContent @JvmOverloads constructor(
    private val dao: ChatMessageDao = AppDatabase.getInstance().chatMessagesDao()
) :
    UseCaseCompletable<Long?>() {
    override fun run(params: Long?): Completable {
        return Completable.fromCallable {
            val entity: MessageToChatEntity? = dao.getMessage(params)
            // If no row is found, or the id is null, nothing is written and the Completable still
            // completes, because the callable's result is ignored.
            if (entity != null) {
                entity.setDeleted()
                dao.updateMessage(entity)
            } else null
        }
    }
}
