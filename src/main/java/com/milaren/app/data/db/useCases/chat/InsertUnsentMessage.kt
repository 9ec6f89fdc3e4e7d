/*
 * Stores one unsent message on subscription, replacing any stored row with the same primary key.
 * The row can later be read per chat or removed by its timestamp.
 */
package com.milaren.app.data.db.useCases.chat

import com.milaren.app.data.db.AppDatabase
import com.milaren.app.data.db.dao.UnsentMessageDao
import com.milaren.app.domain.entity.chats.message.MessageUnsentEntity
import com.milaren.app.domain.usecases.UseCaseCompletable
import io.reactivex.Completable

class InsertUnsentMessage @JvmOverloads constructor(
    private val dao: UnsentMessageDao = AppDatabase.getInstance().unsentMessageDao()
) :
    UseCaseCompletable<MessageUnsentEntity>() {
    override fun run(params: MessageUnsentEntity): Completable {
        return Completable.fromCallable { dao.insert(params) }
    }
}
