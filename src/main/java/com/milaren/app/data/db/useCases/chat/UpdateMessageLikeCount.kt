/*
 * Sets the like count of one stored message, with the message id as the pair's first value and the
 * new count as its second.
 */
package com.milaren.app.data.db.useCases.chat

import com.milaren.app.data.db.AppDatabase
import com.milaren.app.data.db.dao.ChatMessageDao
import com.milaren.app.domain.usecases.UseCaseCompletable
import io.reactivex.Completable

class UpdateMessageLikeCount(private val dao: ChatMessageDao = AppDatabase.getInstance().chatMessagesDao()) :
        UseCaseCompletable<Pair<Long, Int>>() {

    override fun run(params: Pair<Long, Int>): Completable =
            Completable.fromCallable {
                // An unknown id yields null, so no update is made and the Completable still
                // completes.
                dao.getMessage(params.first)
                        ?.apply { likeCount = params.second }
                        ?.let { dao.updateMessage(it) }
            }

}
