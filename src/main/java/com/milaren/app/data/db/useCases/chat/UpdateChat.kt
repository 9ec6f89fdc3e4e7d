/*
 * Copies the online flag and last-seen value from an OnlineStatusEntity onto the stored chat whose
 * user matches its id, reading and writing only when the Completable is subscribed.
 */
package com.milaren.app.data.db.useCases.chat

import com.milaren.app.data.db.AppDatabase
import com.milaren.app.data.db.dao.ChatsDao
import com.milaren.app.domain.entity.chats.initchat.OnlineStatusEntity
import com.milaren.app.domain.usecases.UseCaseCompletable
import io.reactivex.Completable

class UpdateChat(private val dao: ChatsDao = AppDatabase.getInstance().chatsDao()) :
        UseCaseCompletable<OnlineStatusEntity>() {

    override fun run(params: OnlineStatusEntity): Completable =
            Completable.fromCallable {
                // Only the first chat whose user id matches is changed; if none matches or
                // getChats returns null, nothing is written.
                dao.getChats()
                        ?.find { it?.user?.id == params.id }
                        ?.also {
                            it.user?.isOnline = params.isOnline
                            it.user?.lastSeen = params.lastSeen
                        }
                        ?.let { dao.updateChat(it) }
            }

}
