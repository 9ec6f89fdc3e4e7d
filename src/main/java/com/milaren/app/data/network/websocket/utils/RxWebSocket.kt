package com.milaren.app.data.network.websocket.utils

import com.milaren.app.data.network.websocket.entities.events.SocketClosedEvent
import com.milaren.app.data.network.websocket.entities.events.SocketEvent
import com.milaren.app.data.network.websocket.entities.events.SocketMessageEvent
import com.milaren.app.data.network.websocket.entities.events.SocketOpenEvent
import com.google.gson.Gson

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.processors.PublishProcessor
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

import okio.ByteString

/**
 * Exposes an OkHttp WebSocket as Rx streams. One processor carries all events. The socket
 * reference is set on open and cleared on close or failure.
 */
class RxWebSocket constructor() {

    private var request: Request? = null
    private var okHttpClient: OkHttpClient? = null
    private var originalWebSocket: WebSocket? = null
    /**
     * True from a disconnect() call until the next open or close; it decides whether onClosed
     * completes the stream or errors it.
     */
    private var userRequestedClose: Boolean = false

    /**
     * Hot stream: events sent while nobody is subscribed are dropped. Once it completes or errors
     * it stays terminated, and later subscribers get only that terminal signal.
     */
    private val eventStream = PublishProcessor.create<SocketEvent>()


    /**
     * Set the client that will be used both for sending messages and closing
     */
    private fun setClient(originalWebSocket: WebSocket?) {
        this.originalWebSocket = originalWebSocket
        // Without this, a stale user close would make a later remote close complete the stream
        // instead of erroring it.
        this.userRequestedClose = false //reset
    }

    /**
     * Each call adds its own unbounded buffer and logger on top of the shared processor.
     */
    fun eventStream(): Flowable<SocketEvent> {
        return eventStream
                .onBackpressureBuffer()
                .doOnEach(RxWebSocketLogger(TAG))
    }

    /**
     * Connect to the given WebSocket
     *
     * @return a [Single] emitting the first [SocketOpenEvent]
     */
    fun connect(): Single<SocketOpenEvent> {
        // doConnect runs on subscription, on an io thread, once the stream is subscribed (so a fast open
        // event is not missed). The Single succeeds with the first open event, and fails if the stream
        // errors or completes first.
        return eventStream()
                .mergeWith(Completable.fromAction { doConnect() })
                .subscribeOn(Schedulers.io())
                .ofType(SocketOpenEvent::class.java)
                .firstOrError()
    }

    /**
     * Use the Gson instance to convert the message object to a string for transmission
     *
     * @param payload the object to serialize and send
     */
    fun sendMessage(gson: Gson, payload: Any?): Single<Boolean> {
        // Fails when no socket is open. Otherwise it succeeds with send's result, which is false
        // when OkHttp will not queue the message, for example while closing.
        return Single.create { emitter ->
            originalWebSocket?.let {
                emitter.onSuccess(it.send(gson.toJson(payload)))
            } ?: run {
                emitter.onError(java.lang.RuntimeException("WebSocket not connected!"))
            }
        }
    }

    /**
     * Close the [WebSocket] with the defined [code] and [reason] parameters
     */
    fun disconnect(code: Int = DEFAULT_CLOSE_CODE, reason: String = DEFAULT_CLOSE_REASON): Single<SocketClosedEvent> {
        // doDisconnect runs on subscription. The Single succeeds only with the closed event that
        // onClosed emits after this close request.
        return eventStream()
                .mergeWith(Completable.fromAction { doDisconnect(code, reason) })
                .subscribeOn(Schedulers.io())
                .ofType(SocketClosedEvent::class.java)
                .firstOrError()
    }

    private fun doConnect() {
        // If a socket is already open, a response-less open event is sent instead of opening a
        // second socket.
        if (originalWebSocket != null) {
            if (eventStream.hasSubscribers()) {
                eventStream.onNext(SocketOpenEvent(this))
            }
            return
        } else if (okHttpClient == null) {
            okHttpClient = OkHttpClient.Builder()
                    .pingInterval(DEFAULT_PING_INTERVAL_IN_SECONDS, TimeUnit.SECONDS)
                    .build()
        }

        // The socket reference is stored in onOpen, not from this return value, so sendMessage
        // fails until the handshake completes.
        okHttpClient?.newWebSocket(request!!, webSocketListener())
    }

    private fun doDisconnect(code: Int, reason: String) {
        // With no open socket this throws IllegalArgumentException, which disconnect() delivers as
        // the Single's error.
        requireNotNull(originalWebSocket) { "Expected an open websocket" }

        // Set before close so that onClosed sees a user close and completes the stream.
        userRequestedClose = true
        originalWebSocket?.close(code, reason)
    }

    private fun webSocketListener(): WebSocketListener {
        return object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                // Stored before emitting, so sendMessage already works when subscribers see the
                // open event.
                setClient(webSocket)

                if (eventStream.hasSubscribers()) {
                    eventStream.onNext(SocketOpenEvent(response, this@RxWebSocket))
                }
            }

            override fun onMessage(webSocket: WebSocket, message: String) {
                if (eventStream.hasSubscribers()) {
                    eventStream.onNext(SocketMessageEvent(message, this@RxWebSocket))
                }
            }

            override fun onMessage(webSocket: WebSocket, messageBytes: ByteString) {
                if (eventStream.hasSubscribers()) {
                    eventStream.onNext(SocketMessageEvent(messageBytes, this@RxWebSocket))
                }
            }

            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                webSocket.close(DEFAULT_CLOSE_CODE, null)
            }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                // Only a user-requested close yields a SocketClosedEvent; any other close errors
                // the stream with its code and reason.
                if (userRequestedClose) {
                    if (eventStream.hasSubscribers()) {
                        eventStream.onNext(SocketClosedEvent(code, reason, this@RxWebSocket))
                        eventStream.onComplete()
                    }
                } else {
                    if (eventStream.hasSubscribers()) {
                        eventStream.onError(
                                java.lang.RuntimeException("Socket was closed by another side! " +
                                        "Code - " + code + ", " +
                                        "reason - " + reason)
                        )
                    }
                }

                // This also resets userRequestedClose for the next connection.
                setClient(null)
            }

            /**
             * A failure errors the stream, so pending connect() or disconnect() Singles fail with
             * OkHttp's throwable. No SocketFailureEvent is emitted here.
             */
            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                if (eventStream.hasSubscribers()) {
                    eventStream.onError(t)
                }

                this@RxWebSocket.setClient(null)
            }
        }
    }

    /**
     * Builder for the [RxWebSocket]
     */
    class Builder {

        private var request: Request? = null
        private var okHttpClient: OkHttpClient? = null

        /**
         * Will set the [Request] that is used for connecting to a websocket connection
         */
        fun request(request: Request): Builder {
            this.request = request
            return this
        }

        /**
         * Will apply the provided [OkHttpClient] to the [RxWebSocket]
         */
        fun addOkHttpClient(okHttpClient: OkHttpClient): Builder {
            this.okHttpClient = okHttpClient
            return this
        }

        /**
         * Will build the [RxWebSocket] based off the supplied request and [OkHttpClient]
         *
         * @throws IllegalStateException Will throw if the request is null on builder call
         */
        @Throws(IllegalStateException::class)
        fun build(): RxWebSocket {
            // Only the request is required. A null client is allowed, and doConnect replaces it
            // with a default one.
            if (request == null) {
                throw IllegalStateException("Request cannot be null")
            }

            val rxWebSocket = RxWebSocket()
            rxWebSocket.request = request
            rxWebSocket.okHttpClient = okHttpClient

            return rxWebSocket
        }

        /**
         * If no request is provided builder will build one using an address
         */
        fun build(wssUrl: String?): RxWebSocket {
            // Builds a plain GET request from the address, overwriting any request set earlier.
            if (wssUrl.isNullOrEmpty()) {
                throw IllegalStateException("Websocket address cannot be null or empty")
            }

            request = Request.Builder()
                    .url(wssUrl)
                    .get()
                    .build()

            val rxWebSocket = RxWebSocket()
            rxWebSocket.request = request
            rxWebSocket.okHttpClient = okHttpClient

            return rxWebSocket
        }
    }

    companion object {

        private const val TAG = "RxWebSocket"

        const val DEFAULT_PING_INTERVAL_IN_SECONDS = 25L
        /**
         * 1000 is the WebSocket normal-closure status code.
         */
        const val DEFAULT_CLOSE_CODE = 1000
        const val DEFAULT_CLOSE_REASON = "Bye"
    }
}
