/*
 * Declares three POST endpoints: start an outgoing call, send an action on a call, and end a call.
 * Each takes a request body and returns a Completable that signals only success or failure, and
 * nothing is sent until it is subscribed. get() sets the shared ServiceGenerator endpoint to the
 * API URL before creating the proxy.
 */
package com.milaren.app.data.network.service

import com.milaren.app.data.network.model.requests.socket.CallActionRequest
import com.milaren.app.data.network.model.requests.socket.EndCallRequest
import com.milaren.app.data.network.model.requests.socket.InitCallRequest
import com.milaren.app.utils.http.ServiceGenerator
import io.reactivex.Completable
import retrofit2.http.Body
import retrofit2.http.POST

interface CallsService {

    /**
     * The path constants are const vals declared in the companion below. Because they are
     * compile-time constants, annotations can use them even though they are declared later.
     */
    @POST(OUTGOING_CALL)
    fun initCall(@Body request: InitCallRequest): Completable

    @POST(CALL_ACTION)
    fun sendCallAction(@Body request: CallActionRequest): Completable

    @POST(END_CALL)
    fun endCall(@Body request: EndCallRequest): Completable

    companion object {
        /**
         * Endpoint constants.
         */
        private const val CALL_ACTION: String = "v1/chat/call-action"

        private const val OUTGOING_CALL: String = "v1/chat/outgoing-call"

        private const val END_CALL: String = "v1/chat/end-call"

        /**
         * The endpoint must be set before getRetrofit. The flag compares the API URL setting with
         * itself, so it is always true.
         */
        fun get(): CallsService {
            ServiceGenerator.endpoint = ServiceGenerator.apiUrl
            return ServiceGenerator.getRetrofit(ServiceGenerator.apiUrl == ServiceGenerator.apiUrl)
                    .create(CallsService::class.java)
        }
    }

}
