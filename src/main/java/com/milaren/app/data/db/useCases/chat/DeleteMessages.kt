/*
 * Removes every stored message of one chat id when the Completable is subscribed. A null id
 * matches no row, so nothing is deleted.
 */
package com.milaren.app.data.db.useCases.chat

import com.milaren.app.data.db.AppDatabase
import com.milaren.app.data.db.dao.ChatMessageDao
import com.milaren.app.domain.usecases.UseCaseCompletable
import io.reactivex.Completable

class DeleteMessages @JvmOverloads constructor(
    private val dao: ChatMessageDao = AppDatabase.getInstance().chatMessagesDao()
) :
    UseCaseCompletable<Long?>() {
    override fun run(params: Long?): Completable {
        return Completable.fromCallable { dao.deleteMessages(params) }
    }
}
