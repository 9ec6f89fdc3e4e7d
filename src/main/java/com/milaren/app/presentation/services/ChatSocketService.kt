/*
 * Keeps the chat websocket open while the service runs and turns each incoming socket event into
 * local database writes and Rx stream emissions. Callers start or stop it with intents, then bind
 * and subscribe to the observe methods to get updates. `observeSocketEvents` and `makeDBUseCase`
 * add their subscriptions to one shared `disposables` container. Any stream error disposes that
 * container and schedules a fresh connection attempt a few seconds later. `stopSocket` leaves the
 * container null until `connectToSocket` or `reconnectToSocket` creates a new one.
 */
package com.milaren.app.presentation.services

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import com.app.basemodule.extensions.mainThread
import com.milaren.app.MilaRenApplication
import com.milaren.app.data.db.useCases.chat.DeleteMessageContent
import com.milaren.app.data.db.useCases.chat.InsertMessages
import com.milaren.app.data.db.useCases.chat.SetChatIsRead
import com.milaren.app.data.db.useCases.chat.SetReadChatMessages
import com.milaren.app.data.db.useCases.chat.UpdateChat
import com.milaren.app.data.db.useCases.chat.UpdateMessageLikeCount
import com.milaren.app.data.network.model.requests.socket.CallAction
import com.milaren.app.data.network.model.responses.socket.initchat.InitChatResponse
import com.milaren.app.data.network.model.responses.socket.initchat.OnlineStatusResponse
import com.milaren.app.data.network.model.responses.socket.initchat.UserIsTypingResponse
import com.milaren.app.data.network.model.responses.socket.initchat.mappers.OnlineStatusMapper
import com.milaren.app.data.network.model.responses.socket.messagetochat.CallMessageResponse
import com.milaren.app.data.network.model.responses.socket.messagetochat.MessageDeletedResponse
import com.milaren.app.data.network.model.responses.socket.messagetochat.MessageToChatResponse
import com.milaren.app.data.network.model.responses.socket.messagetochat.mappers.CallActionMapper
import com.milaren.app.data.network.model.responses.socket.messagetochat.mappers.MessageToChatMapper
import com.milaren.app.data.network.model.responses.socket.radar.UserLocationListResponse
import com.milaren.app.data.network.model.responses.socket.radar.UserLocationResponse
import com.milaren.app.data.network.model.responses.socket.radar.mappers.UsersLocationMapper
import com.milaren.app.data.network.model.responses.socket.readchat.ReadChatResponse
import com.milaren.app.data.network.websocket.response.base.BaseSocketResponse
import com.milaren.app.data.network.websocket.utils.SocketManager
import com.milaren.app.data.prefs.LoginSettingsStorage
import com.milaren.app.domain.entity.UsersLocationEntity
import com.milaren.app.domain.entity.chats.initchat.OnlineStatusEntity
import com.milaren.app.domain.entity.chats.message.CallActionEntity
import com.milaren.app.utils.extensions.prettyLog
import com.milaren.app.data.network.websocket.entities.enum_.ResponseEventType
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.processors.PublishProcessor
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class ChatSocketService : Service() {

    /**
     * Built on first use, so no socket object exists until a connect or a call from a bound client
     * needs it.
     */
    private val socketManager : SocketManager by lazy { SocketManager(MilaRenApplication.instance) }
    /**
     * Null after any dispose, and `observeSocketEvents` and `makeDBUseCase` then add nothing, so a
     * database command issued in that state is never subscribed.
     */
    private var disposables: CompositeDisposable? = CompositeDisposable()

    private val onlineStatusProcessor: PublishProcessor<OnlineStatusEntity> by lazy { PublishProcessor.create<OnlineStatusEntity>() }
    /**
     * Behavior processors replay their latest value to each new subscriber, so a screen bound late
     * still gets the last list; the publish processors only pass on events that arrive after
     * subscribing.
     */
    private val usersLocationProcessor: BehaviorProcessor<List<UsersLocationEntity>> by lazy { BehaviorProcessor.create<List<UsersLocationEntity>>() }
    private val locationProcessor: BehaviorProcessor<UsersLocationEntity> by lazy { BehaviorProcessor.create<UsersLocationEntity>() }

    private val initChatProcessor: PublishProcessor<Long> by lazy { PublishProcessor.create<Long>() }
    private val userIsTypingProcessor: PublishProcessor<Long> by lazy { PublishProcessor.create<Long>() }
    private val updateUnreadCountProcessor: BehaviorProcessor<Boolean> by lazy { BehaviorProcessor.create<Boolean>() }
    private val incomingCallRejectedProcessor: PublishProcessor<String?> by lazy { PublishProcessor.create<String?>() }
    private val outgoingCallActionProcessor: PublishProcessor<CallActionEntity?> by lazy { PublishProcessor.create<CallActionEntity?>() }

    /**
     * Run on each REGISTRATION event; only one listener is held, and a later
     * `setConnectToSocketListener` call replaces the earlier one.
     */
    private var connectListener: Function0<Unit>? = null

    // useCases
    private val insertMessages = InsertMessages()
    private val updateChat = UpdateChat()
    private val setReadMessages = SetReadChatMessages()
    private val setReadChat = SetChatIsRead()
    private val deleteMessageContent = DeleteMessageContent()
    private val updateMessageLike = UpdateMessageLikeCount()

    companion object {
        private const val ACTION_START_SERVICE = "action_start_service"
        private const val ACTION_STOP_SERVICE = "action_stop_service"
        // In seconds; used as the wait before each reconnect attempt.
        const val RECONNECT_DELAY = 5L

        fun from(binder: IBinder): ChatSocketService {
            // Throws a ClassCastException if the binder did not come from this service's `onBind`.
            return (binder as SocketBinder).getService()
        }

        fun start(context: Context) {
            val serviceIntent = Intent(context, ChatSocketService::class.java)
            serviceIntent.action = ACTION_START_SERVICE
            context.startService(
                serviceIntent
            )
        }

        // This goes through `startService` too, so a service that isn't running is created first
        // and then closes its socket; the service itself stays alive.
        fun stop(context: Context) {
            prettyLog("stop in service")
            val serviceIntent = Intent(context, ChatSocketService::class.java)
            serviceIntent.action = ACTION_STOP_SERVICE
            context.startService(
                serviceIntent
            )
        }
    }

    private val binder: SocketBinder by lazy { SocketBinder() }

    override fun onBind(intent: Intent?): IBinder? {
        return binder
    }

    override fun onDestroy() {
        stopSocket()
        super.onDestroy()
    }


    /**
     * With START_STICKY the system can restart the service with a null intent, which matches
     * neither action, so no connection is opened on such a restart.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            ACTION_START_SERVICE -> {
                connectToSocket()
            }
            ACTION_STOP_SERVICE -> {
                stopSocket()
            }
        }
        return START_STICKY
    }


    private fun connectToSocket() {
        // With no stored token nothing is subscribed or connected.
        if (LoginSettingsStorage.instance.token().isNotEmpty()) {
            prettyLog("connectToSocket in SocketService")
            // Recreated here because `stopSocket` and `reconnectToSocket` leave the container
            // null.
            if (disposables == null) disposables = CompositeDisposable()
            observeSocketEvents()
            socketManager.connectAndHandleEvents()
        }
    }

    /**
     * Events are observed on the IO scheduler and handled on the main thread. Any error, including
     * one thrown while handling an event, reaches `onError` and so starts a reconnect.
     */
    private fun observeSocketEvents() {
        disposables?.add(
            observeSocketEvent
                .subscribeOn(Schedulers.io())
                .mainThread()
                .subscribe(::handleSocketEvent, ::onError)
        )
    }

    private fun onError(throwable: Throwable) {
        throwable.printStackTrace()
        prettyLog("in service in doOnError")
        // Example: if the stream fails at time t, the next connect attempt runs at t + 5 s, and
        // each further failure adds another 5 s wait.
        reconnectToSocket()
    }

    fun reconnectToSocket() {
        prettyLog("reconnectToSocket")
        // Disposing first drops the broken event subscription and any pending database writes, so
        // the reconnect does not leave a second subscription to the same event stream.
        disposeDisposables()
        // A blank token, such as one holding only spaces, schedules no retry at all.
        if (LoginSettingsStorage.instance.token.isNotBlank()) {
            disposables = CompositeDisposable()
            disposables?.add(
                Completable.timer(RECONNECT_DELAY, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .mainThread()
                    .subscribe({
                        // Runs on the main thread after the delay and subscribes to events again
                        // before reconnecting.
                        connectToSocket()
                    }, {
                        it.printStackTrace()
                    })
            )
        }
    }

    /**
     * After this, disposables is null until connectToSocket or reconnectToSocket creates a new
     * container.
     */
    fun stopSocket() {
        prettyLog("stopSocket")
        disconnectFromSocket()
        disposeDisposables()
    }

    /**
     * Setting the container to null is what makes later additions no-ops until a new container is
     * created.
     */
    private fun disposeDisposables() {
        disposables?.dispose()
        disposables = null
    }

    private fun disconnectFromSocket() {
        prettyLog("disconnectFromSocket in SocketService")
        socketManager.closeSocket()
    }

    private val observeSocketEvent: Flowable<BaseSocketResponse<*>>
        get() = socketManager.getObserveEvent()

    /**
     * Each branch casts `data` to the type its event implies. If the cast fails, the exception
     * surfaces through the subscriber's error path and triggers a reconnect. A null response or an
     * unlisted event type is ignored.
     */
    private fun handleSocketEvent(response: BaseSocketResponse<*>?) {
        when (response?.event) {
            ResponseEventType.READ_CHAT -> {
                val chatId = (response.data as ReadChatResponse).chatId
                chatId?.let {
                    makeDBUseCase(setReadChat.run(it))
                }
                // The unread-count signal fires even when the response has no chat id.
                updateUnreadCountProcessor.onNext(true)
            }
            ResponseEventType.INIT_CHAT -> {
                val chat = (response.data as InitChatResponse).chat
                chat?.id?.let { initChatProcessor.onNext(it) }
            }
            ResponseEventType.MESSAGE -> {
                val data = (response.data as MessageToChatResponse)
                val message = MessageToChatMapper.map(data)
                // The mapped message is stored before the unread signal, but the write runs on its
                // own and may finish after the signal is sent.
                makeDBUseCase(insertMessages.run(listOf(message)))
                updateUnreadCountProcessor.onNext(true)
            }
            ResponseEventType.GET_USERS_LOCATION -> {
                val data = response.data as UserLocationListResponse
                data.locations?.map { UsersLocationMapper.map(it) }?.let {
                    usersLocationProcessor.onNext(it)
                }
            }
            ResponseEventType.MESSAGE_UPDATED -> {
                val data = (response.data as MessageToChatResponse)
                // A missing like count is stored as 0, and events without a message id are
                // dropped.
                data.id?.let { makeDBUseCase(updateMessageLike.run(Pair(it, data.likesCount ?: 0))) }
            }
            ResponseEventType.REGISTRATION -> {
                // The REGISTRATION event is the signal that tells a bound client the socket is
                // ready to use.
                connectListener?.invoke()
            }
            ResponseEventType.ONLINE_STATUS -> {
                val data = response.data as OnlineStatusResponse
                val model = OnlineStatusMapper.map(data)
                // The same model is written to the database and also pushed to live subscribers.
                makeDBUseCase(updateChat.run(model))
                onlineStatusProcessor.onNext(model)
            }
            ResponseEventType.USER_IS_TYPING -> {
               val data = response.data as UserIsTypingResponse
                data.chatId?.let {
                    userIsTypingProcessor.onNext(it)
                }
            }
            ResponseEventType.CHAT_UPDATE -> {
                val data = (response.data as MessageToChatResponse)
                data.chatId?.let { chatId ->
                    makeDBUseCase(setReadMessages.run(chatId))
                }
            }
            ResponseEventType.MESSAGE_DELETED -> {
                val data = response.data as MessageDeletedResponse
                data.id?.let { messageId ->
                    makeDBUseCase(deleteMessageContent.run(messageId))
                }
            }
            ResponseEventType.USER_LOCATION_CHANGED, ResponseEventType.USER_LOCATION_STOPPED -> {
                val data = response.data as UserLocationResponse
                // Both the changed and the stopped events go to the same processor, so subscribers
                // tell them apart only by the mapped entity.
                locationProcessor.onNext(UsersLocationMapper.map(data))
            }
            ResponseEventType.OUTGOING_CALL_ACTION -> {
                val data = response.data as CallMessageResponse
                outgoingCallActionProcessor.onNext(CallActionMapper.map(data))
            }
            ResponseEventType.INCOMING_CALL_ACTION -> {
                val data = response.data as CallMessageResponse
                // Only rejections with a room id are forwarded.
                if (data.action == CallAction.REJECT) {
                    // The mapper result may be null, in which case nothing is emitted.
                    CallActionMapper.map(data)?.roomId?.let { incomingCallRejectedProcessor.onNext(it) }
                }
            }
            else -> {}
        }
    }

    /**
     * A failed write is routed to `onError` and so causes a full socket reconnect, not just a
     * skipped write.
     */
    private fun makeDBUseCase(command: Completable) {
        disposables?.add(
            command.subscribeOn(Schedulers.io())
                .mainThread()
                .subscribe(
                    { },
                    ::onError
                )
        )
    }

    fun setConnectToSocketListener(listener: Function0<Unit>) {
        connectListener = listener
    }

    /**
     * Both return null when the socket manager does, and otherwise drop the reply value and keep
     * only completion or error.
     */
    fun getLocationList() = socketManager.getLocationList()?.ignoreElement()
    fun markChatAsRead(chatId: Long) = socketManager.markChatAsRead(chatId)?.ignoreElement()

    /**
     * Each observer uses `onBackpressureLatest`, so a slow subscriber sees only the newest value.
     * For example, three typing events arriving while it is busy are delivered as the last one
     * alone.
     */
    fun observeOnlineStatusChanges() = onlineStatusProcessor.onBackpressureLatest()
    fun observeOnIncomingCallRejected() = incomingCallRejectedProcessor.onBackpressureLatest()
    fun observeOnOutgoingCallAction() = outgoingCallActionProcessor.onBackpressureLatest()
    fun observeInitChatChanges() = initChatProcessor.onBackpressureLatest()
    fun observeUserIsTyping() = userIsTypingProcessor.onBackpressureLatest()
    fun observeLocationsListChanges() = usersLocationProcessor.onBackpressureLatest()
    fun observeLocationChanges() = locationProcessor.onBackpressureLatest()
    fun observeUpdateUnreadCountChanges() = updateUnreadCountProcessor.onBackpressureLatest()

    private inner class SocketBinder : Binder() {
        // Returns the outer service instance directly, so this binder only works for clients in
        // the same process.
        fun getService(): ChatSocketService = this@ChatSocketService
    }
}
