/*
 * Manages one RxWebSocket connection: it builds and connects the socket, registers with the stored
 * login token once connected, and turns raw socket events into typed responses for subscribers.
 * Events from the socket's event stream go through handleEvents. Message and failure events are
 * pushed into a PublishProcessor, and getObserveEvent exposes it after parsing each JSON text by
 * its event field. statusSocketEvent keeps the latest open, closed or failure event, and
 * connectAndHandleEvents uses it to rebuild the socket only when that state isn't OPEN. Every
 * subscription goes into one CompositeDisposable, which is cleared before each rebuild.
 */
package com.milaren.app.data.network.websocket.utils

import android.content.Context
import android.util.Log

import androidx.lifecycle.LifecycleObserver

import com.app.basemodule.extensions.mainThread
import com.app.basemodule.extensions.toastTopSH
import com.milaren.app.data.network.model.requests.socket.ReadChatRequest
import com.milaren.app.data.network.model.requests.socket.RegisterInChatRequest
import com.milaren.app.data.network.model.responses.socket.soketresponse.CallActionSocketResponse
import com.milaren.app.data.network.model.responses.socket.soketresponse.InitChatSocketResponse
import com.milaren.app.data.network.model.responses.socket.soketresponse.MessageDeletedSocketResponse
import com.milaren.app.data.network.model.responses.socket.soketresponse.MessageSocketResponse
import com.milaren.app.data.network.model.responses.socket.soketresponse.MessageUpdatedSocketResponse
import com.milaren.app.data.network.model.responses.socket.soketresponse.OnlineStatusSocketResponse
import com.milaren.app.data.network.model.responses.socket.soketresponse.ReadChatSocketResponse
import com.milaren.app.data.network.model.responses.socket.soketresponse.RegisterSocketResponse
import com.milaren.app.data.network.model.responses.socket.soketresponse.UserIsTypingSocketResponse
import com.milaren.app.data.network.model.responses.socket.soketresponse.UserLocationListSocketResponse
import com.milaren.app.data.network.model.responses.socket.soketresponse.UserLocationSocketResponse
import com.milaren.app.data.network.websocket.SocketAnswerException
import com.milaren.app.data.network.websocket.entities.enum_.ResponseEventType
import com.milaren.app.data.network.websocket.entities.enum_.SocketEventTypeEnum
import com.milaren.app.data.network.websocket.entities.events.SocketClosedEvent
import com.milaren.app.data.network.websocket.entities.events.SocketEvent
import com.milaren.app.data.network.websocket.entities.events.SocketFailureEvent
import com.milaren.app.data.network.websocket.entities.events.SocketMessageEvent
import com.milaren.app.data.network.websocket.entities.events.SocketOpenEvent
import com.milaren.app.data.network.websocket.requests.base.BaseSocketRequest
import com.milaren.app.data.network.websocket.response.base.BaseSocketResponse
import com.milaren.app.data.prefs.LoginSettingsStorage
import com.milaren.app.utils.extensions.isDebugBuild
import com.milaren.app.utils.extensions.prettyLog
import com.google.gson.Gson

import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.processors.PublishProcessor
import io.reactivex.schedulers.Schedulers

/**
 * Construction opens and connects at once but doesn't subscribe to the event stream, so events are
 * only handled after connectAndHandleEvents has run.
 */
class SocketManager(val context: Context?) : LifecycleObserver {

    /**
     * Set to null after a close, failure or error, so sends then return null instead of a Single,
     * and the next connectAndHandleEvents builds a fresh instance.
     */
    private var rxWebSocket: RxWebSocket? = null

    /**
     * Starts as an EMPTY_EVENT placeholder, so the first real event always differs from it and is
     * emitted.
     */
    private var lastSocketMessage: SocketEvent = SocketEvent(SocketEventTypeEnum.EMPTY_EVENT)
    /**
     * A var because getSafeSocketPublisher swaps in a new processor after an upstream error;
     * subscribers already attached keep the old one.
     */
    private var socketMessageProcessor: PublishProcessor<SocketEvent> = PublishProcessor.create()
    /**
     * Null until the first open, closed or failure event or onError; only its type is read, in
     * connectAndHandleEvents.
     */
    private var  statusSocketEvent : SocketEvent? = null

    private fun setLastSocketMessage(value: SocketEvent) {

        // An event that SocketEvent's equals treats as the same as the previous one is not emitted
        // again.
        if (lastSocketMessage != value) {
            socketMessageProcessor.onNext(value)
        }

        // Stored even when it wasn't emitted, so the comparison is always against the most recent
        // event.
        lastSocketMessage = value
    }

    private val disposables = CompositeDisposable()

    /**
     * Lets callers build the Rx chain inline; a null result, for example when there is no socket,
     * is simply not added.
     */
    private fun manageDisposable(manageWith: () -> Disposable?) {
        manageDisposable(manageWith())
    }

    private fun manageDisposable(disposable: Disposable?) {
        disposable?.let { disposables.add(it) }
    }

    /**
     * clear() disposes every held subscription but leaves the composite usable for new ones,
     * unlike dispose().
     */
    private fun clearDisposables() {
        disposables.clear()
    }

    private val gson: Gson by lazy { Gson() }

    /**
     * The socket must be built first, because connectToSocket does nothing while rxWebSocket is
     * null.
     */
    init {
        openWebSocket()
        connectToSocket()
    }

    private fun openWebSocket() {
        rxWebSocket = RxWebSocket.Builder().build(CONNECTION_URL)
    }

    /**
     * A successful connect leads to registration; connect errors are only logged and not passed to
     * onError, so statusSocketEvent isn't changed here.
     */
    fun connectToSocket() {
        manageDisposable {
            rxWebSocket
                ?.connect()
                ?.subscribeOn(Schedulers.io())
                ?.mainThread()
                ?.subscribe(
                    { handleSuccess() },
                    { logError(it) }
                )
        }
    }

    private fun handleSuccess() {
        // The token is read at each successful connect, so a token stored later applies on the
        // next reconnect.
        registerInChat(LoginSettingsStorage.instance.token())
    }

    private fun registerInChat(accessToken: String) {
        val socketRequest = BaseSocketRequest(ResponseEventType.REGISTRATION, RegisterInChatRequest(accessToken))
        // With a blank token the request is built but never sent, and no error is reported.
        if (accessToken.isNotBlank()) {
            manageDisposable {
                sendMessageToSocket(socketRequest)
                    ?.subscribeOn(Schedulers.io())
                    ?.mainThread()
                    ?.subscribe(
                        { handleSuccessRegInChat(it) },
                        { onError(it) })
            }
        }
    }

    private fun handleSuccessRegInChat(regInChat: Boolean?) {
        Log.d("REGISTER_IN_CHAT","SUCCESS_REGISTER_IN_CHAT + $regInChat")
    }

    /**
     * Returns null when there is no socket; a server answer tagged GET_USERS_LOCATION is parsed
     * into UserLocationListSocketResponse by getObserveEvent.
     */
    fun getLocationList(): Single<Boolean>? {
        val socketRequest = BaseSocketRequest<Any>(ResponseEventType.GET_USERS_LOCATION, null)
        socketRequest.prettyLog()
        return sendMessageToSocket(socketRequest)
    }

    fun markChatAsRead(chatId: Long): Single<Boolean>? {
        val socketRequest = BaseSocketRequest(ResponseEventType.READ_CHAT, ReadChatRequest(chatId))
        socketRequest.prettyLog()
        return sendMessageToSocket(socketRequest)
    }

    /**
     * Serializes with the shared Gson instance; send errors are logged and still passed on to the
     * caller's subscriber.
     */
    private fun sendMessageToSocket(socketRequest: BaseSocketRequest<*>): Single<Boolean>? {
        "send message to socket:\n$socketRequest".prettyLog()

        return rxWebSocket?.sendMessage(gson, socketRequest)?.doOnError {
            "send message to socket = error - $it".prettyLog()
        }
    }

    private fun logError(throwable: Throwable) {
        val message = "Error:\n$throwable"

        // In release builds the error is dropped silently.
        if (isDebugBuild()) {
            throwable.printStackTrace()
            message.prettyLog()
        }
    }

    fun connectAndHandleEvents(){
        // A null status also counts as not OPEN, so the first call always rebuilds. After a closed
        // or failure event it rebuilds too. Old subscriptions are disposed first, and the event
        // stream is observed before connecting so the open event can reach handleEvents.
        if (statusSocketEvent?.type != SocketEventTypeEnum.OPEN) {
            clearDisposables()
            openWebSocket()
            observeEventStream()
            connectToSocket()
        }
    }

    private fun observeEventStream() {
        manageDisposable {
            rxWebSocket?.eventStream()
                ?.subscribeOn(Schedulers.io())
                ?.mainThread()
                ?.subscribe(
                    { handleEvents(it) },
                    { onError(it) })
        }
    }

    private fun updateStatusSocketEvent(event: SocketEvent){
        statusSocketEvent =event
    }

    private fun handleEvents(event: SocketEvent) {
        "handleEvents: $event".prettyLog()
        // Open, closed and failure events update the status. Only message and failure events, plus
        // errors raised through onError, reach subscribers of getObserveEvent.
        when (event) {
            is SocketOpenEvent -> {
                "WebSocket opened.".prettyLog()
                if (isDebugBuild()) context?.toastTopSH("WebSocket opened.")
                updateStatusSocketEvent(event)

            }
            is SocketMessageEvent -> {
                setLastSocketMessage(event)
            }
            is SocketClosedEvent -> {
                handleClosedSocketEvents(event)
            }

            is SocketFailureEvent -> {
                val message = "WebSocket failure! ${event.exception?.message}"
                message.prettyLog()
                if (isDebugBuild()) context?.toastTopSH(message)
                setLastSocketMessage(event)
                updateStatusSocketEvent(event)
                // Drops the dead socket so the next connectAndHandleEvents creates a new one.
                rxWebSocket = null
            }
        }
    }

    private fun handleCloseSocket() {
        manageDisposable {
            // The resulting close event comes back through the event stream, not through this
            // subscription, which only logs errors.
            rxWebSocket?.disconnect()?.subscribeOn(Schedulers.io())
                ?.mainThread()
                ?.ignoreElement()
                ?.subscribe(
                    { },
                    { logError(it) }
                )
        }
    }

    private fun handleClosedSocketEvents(event: SocketClosedEvent) {
        val message = "WebSocket closed (code = ${event.code}, reason = ${event.reason})."
        message.prettyLog()
        if (isDebugBuild()) context?.toastTopSH(message)
        updateStatusSocketEvent(event)
        rxWebSocket = null
        // Anything other than a normal close (1000, "Bye") is reported as an error
        if (event.code != RxWebSocket.DEFAULT_CLOSE_CODE || event.reason != RxWebSocket.DEFAULT_CLOSE_REASON) onError(
            RuntimeException(
                "Socket closed for an unknown reason (code=${event.code}, reason='${event.reason}'"
            )
        )
    }

    /**
     * Pushes straight into the processor and bypasses the deduplication in setLastSocketMessage,
     * so repeated errors each reach subscribers.
     */
    private fun onError(throwable: Throwable) {
        if (isDebugBuild()) context?.toastTopSH("Error:\n$throwable")
        logError(throwable)
        rxWebSocket = null
        val failure = SocketFailureEvent(throwable)
        updateStatusSocketEvent(failure)
        // getCorrectResponseObject turns this into a RuntimeException inside map, downstream of
        // onErrorResumeNext, so it ends the subscriber's stream with an error instead of being
        // caught there.
        socketMessageProcessor.onNext(failure)
    }

    fun closeSocket() {
        handleCloseSocket()
    }

    /**
     * A PublishProcessor signals MissingBackpressureException to a subscriber that hasn't
     * requested items, so events are buffered first and then mapped to typed responses.
     */
    fun getObserveEvent(): Flowable<BaseSocketResponse<*>> {
        return getSafeSocketPublisher()
            .onBackpressureBuffer()
            .map { getCorrectResponseObject(it) }
    }

    /**
     * If the processor itself errors, a new processor replaces the field so later emissions go to
     * it, and this subscriber continues on that new processor.
     */
    private fun getSafeSocketPublisher(): Flowable<SocketEvent> {
        return socketMessageProcessor
            .onErrorResumeNext { throwable: Throwable ->
                throwable.printStackTrace()
                val message = "error in getSafeSocketPublisher():\n$throwable"
                if (isDebugBuild()) message.prettyLog()

                return@onErrorResumeNext PublishProcessor.create<SocketEvent>().also {
                    socketMessageProcessor = it
                }
            }
    }

    private fun getCorrectResponseObject(socketEvent: SocketEvent): BaseSocketResponse<*> {
        when (socketEvent) {
            is SocketMessageEvent -> {
                val socketMessage = socketEvent.text
                // The text is parsed twice: first into the base type only to read its event, then
                // again into the concrete class. For example, a READ_CHAT message becomes a
                // ReadChatSocketResponse on the second pass.
                val baseSocketResponse = gson.fromJson(socketMessage, BaseSocketResponse::class.java)
                return when (baseSocketResponse.event) {
                    ResponseEventType.REGISTRATION       -> parseSocketResponse<RegisterSocketResponse>(socketMessage)
                    ResponseEventType.MESSAGE            -> parseSocketResponse<MessageSocketResponse>(socketMessage)
                    ResponseEventType.CHAT_UPDATE        -> parseSocketResponse<MessageSocketResponse>(socketMessage)
                    ResponseEventType.INIT_CHAT          -> parseSocketResponse<InitChatSocketResponse>(socketMessage)
                    ResponseEventType.READ_CHAT          -> parseSocketResponse<ReadChatSocketResponse>(socketMessage)
                    ResponseEventType.GET_USERS_LOCATION -> parseSocketResponse<UserLocationListSocketResponse>(socketMessage)
                    // The server's error payload is raised as an exception in the subscriber's
                    // stream; if error is absent, the !! throws a NullPointerException instead.
                    ResponseEventType.ERROR              -> throw SocketAnswerException(baseSocketResponse.error!!)
                    ResponseEventType.USER_IS_TYPING     -> parseSocketResponse<UserIsTypingSocketResponse>(socketMessage)
                    ResponseEventType.ONLINE_STATUS      -> parseSocketResponse<OnlineStatusSocketResponse>(socketMessage)
                    ResponseEventType.MESSAGE_UPDATED    -> parseSocketResponse<MessageUpdatedSocketResponse>(socketMessage)
                    ResponseEventType.MESSAGE_DELETED    -> parseSocketResponse<MessageDeletedSocketResponse>(socketMessage)
                    ResponseEventType.USER_LOCATION_CHANGED,
                    ResponseEventType.USER_LOCATION_STOPPED -> parseSocketResponse<UserLocationSocketResponse>(socketMessage)
                    ResponseEventType.INCOMING_CALL,
                    ResponseEventType.INCOMING_CALL_ACTION,
                    ResponseEventType.OUTGOING_CALL_ACTION -> parseSocketResponse<CallActionSocketResponse>(socketMessage)
                    else -> BaseSocketResponse<Any>()
                }
            }

            is SocketFailureEvent -> {
                // Wraps the socket's exception so the failure reaches the subscriber as a stream
                // error.
                throw RuntimeException(socketEvent.exception)
            }

            else -> throw RuntimeException("Wrong SocketEvent. Must be SocketMessageEvent or SocketFailureEvent")
        }
    }

    /**
     * Must be inline with a reified type so that T::class.java is available at runtime for Gson.
     */
    private inline fun <reified T : BaseSocketResponse<*>> parseSocketResponse(eventString: String?): T {
        return gson.fromJson(eventString, T::class.java)
    }

    /**
     * CONNECTION_URL is a getter, so the property is read again on every openWebSocket and a
     * change applies at the next rebuild.
     */
    companion object {
        /** Setting: the socket's URL, from the system property milaren.socket.url; unset, the app's own. */
        private val CONNECTION_URL get() = System.getProperty("milaren.socket.url") ?: "wss://203.0.113.10:8090/"
    }
}
