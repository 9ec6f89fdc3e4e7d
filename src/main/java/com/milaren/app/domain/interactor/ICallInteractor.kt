/*
 * Declares the call operations as Completables, with a companion property that supplies an
 * implementation.
 */
package com.milaren.app.domain.interactor

import com.milaren.app.domain.repository.ICallRepository
import io.reactivex.Completable

interface ICallInteractor {
    fun initCall(roomId: String, userId: Long, chatId: Long): Completable

    fun endCall(
        roomId: String,
        receiverId: Long,
        chatId: Long,
        initiatorId: Long,
        duration: Int,
    ): Completable

    fun confirmIncomingCall(
        roomId: String,
        receiverId: Long,
        initiatorId: Long,
        chatId: Long,
    ): Completable

    fun rejectCall(
        roomId: String,
        receiverId: Long,
        initiatorId: Long,
        chatId: Long,
    ): Completable

    companion object {
        /**
         * Because instance has a custom getter, every read constructs a fresh CallInteractor over
         * ICallRepository.getInstance() instead of returning a stored one.
         */
        val instance: CallInteractor get() = CallInteractor(ICallRepository.getInstance())
    }
}
