/*
 * Sends call signalling requests. Each method packs its arguments into a socket request model and
 * returns the CallsService Completable unchanged, so completion and errors come straight from the
 * service.
 */
package com.milaren.app.data.repository

import com.milaren.app.data.network.model.requests.socket.CallAction
import com.milaren.app.data.network.model.requests.socket.CallActionRequest
import com.milaren.app.data.network.model.requests.socket.EndCallRequest
import com.milaren.app.data.network.model.requests.socket.InitCallRequest
import com.milaren.app.data.network.service.CallsService
import com.milaren.app.domain.repository.ICallRepository

import io.reactivex.Completable

class CallRepository(
        private val service: CallsService = CallsService.get()
) : ICallRepository {

    /**
     * InitCallRequest is built positionally from roomId, userId and chatId in that order.
     */
    override fun initCall(roomId: String, userId: Long, chatId: Long): Completable
            = service.initCall(InitCallRequest(
            roomId,
            userId,
            chatId))

    /**
     * The constructor order differs from the parameter order: EndCallRequest receives roomId,
     * duration, chatId, initiatorId, receiverId. Any reordering must keep these positions matched.
     */
    override fun endCall(roomId: String, receiverId: Long,
                         chatId: Long, initiatorId: Long,
                         duration: Int): Completable =
            service.endCall(EndCallRequest(
                    roomId,
                    duration,
                    chatId,
                    initiatorId,
                    receiverId
            ))

    /**
     * CallActionRequest takes initiatorId before receiverId, which is the reverse of this method's
     * parameters, and then action and chatId.
     */
    override fun sendCallAction(roomId: String, receiverId: Long, initiatorId: Long, action: CallAction, chatId: Long): Completable =
            service.sendCallAction(CallActionRequest(
                    roomId,
                    initiatorId,
                    receiverId,
                    action,
                    chatId
            ))
}
