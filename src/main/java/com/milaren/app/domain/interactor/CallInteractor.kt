/*
 * Forwards call lifecycle requests to the call repository. Accepting and rejecting an incoming
 * call both go through sendCallAction and differ only in the CallAction sent.
 */
package com.milaren.app.domain.interactor

import com.milaren.app.data.network.model.requests.socket.CallAction
import com.milaren.app.domain.repository.ICallRepository
import io.reactivex.Completable

class CallInteractor(private val repository: ICallRepository) : ICallInteractor {
    override fun initCall(roomId: String, userId: Long, chatId: Long): Completable =
        repository.initCall(roomId, userId, chatId)

    /**
     * The parameter order here differs from the action methods: chatId comes before initiatorId,
     * while confirmIncomingCall and rejectCall take initiatorId first. Positional callers must
     * match each signature.
     */
    override fun endCall(
        roomId: String,
        receiverId: Long,
        chatId: Long,
        initiatorId: Long,
        duration: Int,
    ): Completable = repository.endCall(roomId, receiverId, chatId, initiatorId, duration)

    override fun confirmIncomingCall(
        roomId: String,
        receiverId: Long,
        initiatorId: Long,
        chatId: Long,
    ): Completable = repository.sendCallAction(
        roomId = roomId,
        receiverId = receiverId,
        initiatorId = initiatorId,
        action = CallAction.ACCEPT,
        chatId = chatId,
    )

    override fun rejectCall(
        roomId: String,
        receiverId: Long,
        initiatorId: Long,
        chatId: Long,
    ): Completable = repository.sendCallAction(
        roomId = roomId,
        receiverId = receiverId,
        initiatorId = initiatorId,
        action = CallAction.REJECT,
        chatId = chatId,
    )
}
