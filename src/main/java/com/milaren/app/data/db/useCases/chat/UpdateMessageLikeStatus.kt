/*
 * Sets the liked flag of one stored message, with the message id as the pair's first value and the
 * new flag as its second, running on subscription.
 */
package com.milaren.app.data.db.useCases.chat

import com.milaren.app.data.db.AppDatabase
import com.milaren.app.data.db.dao.ChatMessageDao
import com.milaren.app.domain.usecases.UseCaseCompletable
import io.reactivex.Completable

class UpdateMessageLikeStatus(private val dao: ChatMessageDao = AppDatabase.getInstance().chatMessagesDao()) :
        UseCaseCompletable<Pair<Long, Boolean>>() {

    override fun run(params: Pair<Long, Boolean>): Completable =
            Completable.fromCallable {
                // If no message has that id, the chain stops at null and nothing is updated.
                dao.getMessage(params.first)
                        ?.apply { isLiked = params.second }
                        ?.let { dao.updateMessage(it) }
            }

}
