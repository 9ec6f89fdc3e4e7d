/*
 * On subscription, removes the unsent messages whose timestamp equals the given value, which is
 * compared with the timestamp column rather than an id. A null value deletes nothing.
 */
package com.milaren.app.data.db.useCases.chat

import com.milaren.app.data.db.AppDatabase
import com.milaren.app.data.db.dao.UnsentMessageDao
import com.milaren.app.domain.usecases.UseCaseCompletable
import io.reactivex.Completable

class DeleteUnsentMessage @JvmOverloads constructor(
    private val dao: UnsentMessageDao = AppDatabase.getInstance().unsentMessageDao()
) :
    UseCaseCompletable<Long?>() {
    override fun run(params: Long?): Completable {
        return Completable.fromCallable { dao.deleteMessage(params) }
    }
}
