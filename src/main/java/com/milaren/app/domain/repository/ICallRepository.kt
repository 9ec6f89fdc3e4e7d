/*
 * Declares call signalling operations, each returning a Completable that only reports success or
 * failure: sending a CallAction, starting a call for a room, and ending one with a duration.
 */
package com.milaren.app.domain.repository

import com.milaren.app.data.network.model.requests.socket.CallAction
import com.milaren.app.data.repository.CallRepository

import io.reactivex.Completable

interface ICallRepository {

    fun sendCallAction(
        roomId: String,
        receiverId: Long,
        initiatorId: Long,
        action: CallAction,
        chatId: Long
    ): Completable

    fun initCall(roomId: String, userId: Long, chatId: Long): Completable

    /**
     * Unlike sendCallAction, chatId comes before initiatorId here; all three ids are Long, so
     * swapped arguments still compile.
     */
    fun endCall(
        roomId: String,
        receiverId: Long,
        chatId: Long,
        initiatorId: Long,
        duration: Int
    ): Completable

    companion object {
        /**
         * Each call constructs a new CallRepository.
         */
        fun getInstance(): ICallRepository = CallRepository()
    }
}
