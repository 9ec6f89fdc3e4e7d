/*
 * Removes one chat row and then all messages stored under that chat id. A null id matches no row
 * in either table.
 */
package com.milaren.app.data.db.useCases.chat

import com.milaren.app.data.db.AppDatabase
import com.milaren.app.data.db.dao.ChatMessageDao
import com.milaren.app.data.db.dao.ChatsDao
import com.milaren.app.domain.usecases.UseCaseCompletable
import io.reactivex.Completable

class DeleteChat @JvmOverloads constructor(
    private val dao: ChatsDao = AppDatabase.getInstance().chatsDao(),
    private val messageDao: ChatMessageDao = AppDatabase.getInstance().chatMessagesDao()
) :
    UseCaseCompletable<Long?>() {
    override fun run(params: Long?): Completable {
        return Completable.fromCallable {
            // If this delete throws, the message delete is skipped and the Completable signals the
            // error.
            dao.deleteChat(params)
            messageDao.deleteMessages(params)
        }
    }
}
