package com.milaren.app.data.db.useCases.chat

import com.milaren.app.data.db.AppDatabase
import com.milaren.app.data.db.dao.ChatsDao
import com.milaren.app.domain.usecases.UseCaseCompletable
import io.reactivex.Completable

// Deletes every chat whose id is not in the given list.
class DeleteAllChats @JvmOverloads constructor(
    private val dao: ChatsDao = AppDatabase.getInstance().chatsDao()
) :
    UseCaseCompletable<List<Long>>() {
    override fun run(params: List<Long>): Completable {
        // Only the chat table is touched, so messages of removed chats stay. An empty list removes
        // every chat.
        return Completable.fromCallable { dao.deleteAllChatsExcept(params) }
    }
}
