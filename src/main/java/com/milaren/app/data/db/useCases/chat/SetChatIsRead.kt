/*
 * Zeroes one chat's unread count: it scans all stored chats for the id and saves the match back by
 * primary key.
 */
package com.milaren.app.data.db.useCases.chat

import com.milaren.app.data.db.AppDatabase
import com.milaren.app.data.db.dao.ChatsDao
import com.milaren.app.domain.entity.chats.initchat.ChatEntity
import com.milaren.app.domain.usecases.UseCaseCompletable
import io.reactivex.Completable

class SetChatIsRead @JvmOverloads constructor(
    private val dao: ChatsDao = AppDatabase.getInstance().chatsDao()
) :
    UseCaseCompletable<Long>() {
    override fun run(params: Long): Completable {
        return Completable.fromCallable {
            // A null list or a null entry throws here, so the Completable errors. With stored ids
            // 3 and 7, params 7 picks chat 7, while params 9 finds none and nothing is written.
            val chat: ChatEntity? = dao.getChats()!!.stream().filter { entity: ChatEntity? -> entity!!.id == params }
                .findFirst().orElse(null)

            if (chat != null) {
                chat.unreadMessagesCount = 0
                return@fromCallable dao.updateChat(chat)
            }
            null
        }
    }
}
