/*
 * Marks as read every stored message that getMessages returns for the given Long and writes them
 * back. The work runs only when the Completable is subscribed.
 */
package com.milaren.app.data.db.useCases.chat

import com.milaren.app.data.db.AppDatabase
import com.milaren.app.data.db.dao.ChatMessageDao
import com.milaren.app.domain.usecases.UseCaseCompletable
import io.reactivex.Completable

class SetReadChatMessages(private val dao: ChatMessageDao = AppDatabase.getInstance().chatMessagesDao()) :
        UseCaseCompletable<Long>() {

    override fun run(params: Long): Completable =
            Completable.fromCallable {
                // A null result becomes an empty list, so insert is still called, with nothing in
                // it.
                dao.getMessages(params).orEmpty().filterNotNull()
                        .apply { forEach { it.isRead = true } }
                        .let { dao.insert(it) }
            }

}
