/*
 * Writes a list of chats on subscription. Rows whose primary key is already stored are replaced,
 * so the same list can both add new chats and refresh existing ones.
 */
package com.milaren.app.data.db.useCases.chat

import com.milaren.app.data.db.AppDatabase
import com.milaren.app.data.db.dao.ChatsDao
import com.milaren.app.domain.entity.chats.initchat.ChatEntity
import com.milaren.app.domain.usecases.UseCaseCompletable
import io.reactivex.Completable

class InsertChats @JvmOverloads constructor(
    private val dao: ChatsDao = AppDatabase.getInstance().chatsDao()
) :
    UseCaseCompletable<List<ChatEntity>>() {
    override fun run(params: List<ChatEntity>): Completable {
        return Completable.fromCallable { dao.insert(params) }
    }
}
