/*
 * Rings for an incoming call: a start intent puts the service in the foreground with a full-screen
 * notification, loops the default ringtone with vibration, and listens for the call being
 * rejected. Callers use the companion start and stop helpers, which send action intents that
 * onStartCommand routes. A rejection can come from either of two sources, and both end in
 * stopIncomingCallService. One is an INCOMING_CALL_ACTION socket event whose room id matches the
 * one stored from the start intent. The other is the application socket service's rejected-call
 * stream. Every Rx subscription goes into one composite so the error, stop and destroy paths can
 * drop them together.
 */
package com.milaren.app.presentation.services

import android.app.Notification
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.os.Binder
import android.os.IBinder
import android.os.VibrationEffect
import android.os.Vibrator
import android.provider.Settings
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.app.basemodule.extensions.CommonExt
import com.app.basemodule.extensions.isServiceRunning
import com.app.basemodule.extensions.mainThread
import com.milaren.app.MilaRenApplication
import com.milaren.app.R
import com.milaren.app.data.network.model.requests.socket.CallAction
import com.milaren.app.data.network.model.responses.socket.messagetochat.CallMessageResponse
import com.milaren.app.data.network.websocket.entities.enum_.ResponseEventType
import com.milaren.app.data.network.websocket.response.base.BaseSocketResponse
import com.milaren.app.data.network.websocket.utils.SocketManager
import com.milaren.app.data.prefs.LoginSettingsStorage
import com.milaren.app.presentation.calls.CallsActivity
import com.milaren.app.utils.extensions.prettyLog
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class IncomingCallService : Service() {

    /**
     * Holds the socket-event, reconnect-timer and rejection subscriptions; cleared on a socket
     * error and in onDestroy, disposed when the service stops.
     */
    private val disposables = CompositeDisposable()
    private val binder by lazy { IncomingCallBinder() }
    private val vibrator: Vibrator by lazy { getSystemService(Context.VIBRATOR_SERVICE) as Vibrator }
    private val socketManager by lazy { SocketManager(MilaRenApplication.instance) }
    private var player: MediaPlayer? = null
    /**
     * Room id of the ringing call, set from the start intent in createNotification; socket
     * rejections for any other room are ignored. Stays empty when the intent carried none.
     */
    private var roomId: String = ""

    override fun onBind(intent: Intent?): IBinder = binder

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        // After a sticky restart the intent is null, so neither branch runs and nothing rings
        // until a new start intent arrives.
        when (intent?.action) {
            ACTION_START_SERVICE -> intent?.let(this::startIncomingCallService)
            ACTION_STOP_SERVICE -> stopIncomingCallService()
        }
        return START_STICKY
    }

    override fun onDestroy() {
        stopSocket()
        disposables.clear()
        vibrator.cancel()
        player?.release()
        super.onDestroy()
    }

    private val observeSocketEvent get() = socketManager.getObserveEvent()

    /**
     * Lets a subscription chain be written as a lambda; a null result is simply not tracked.
     */
    private fun manageDisposable(manageWith: () -> Disposable?) {
        manageDisposable(manageWith())
    }

    private fun manageDisposable(disposable: Disposable?) {
        if (disposable != null) {
            disposables.add(disposable)
        }
    }

    private fun connectToSocket() {
        // Subscribes before connecting so events sent as soon as the socket opens reach
        // handleSocketEvent; with no stored token nothing connects.
        if (LoginSettingsStorage.instance.token().isNotEmpty()) {
            observeSocketEvents()
            socketManager.connectAndHandleEvents()
        }
    }

    private fun observeSocketEvents() =
        manageDisposable {
            observeSocketEvent
                .subscribeOn(Schedulers.io())
                .mainThread()
                .subscribe(this::handleSocketEvent, this::onError)
        }

    /**
     * Any error on the event stream schedules a reconnect instead of ending the service.
     */
    private fun onError(throwable: Throwable) {
        throwable.printStackTrace()
        reconnectToSocket()
    }

    private fun reconnectToSocket() {
        // Drops the failed event subscription and any earlier timer, so a reconnect does not stack
        // duplicate observers.
        disposables.clear()
        if (LoginSettingsStorage.instance.token.isNotBlank()) {
            manageDisposable {
                // Waits ChatSocketService.RECONNECT_DELAY seconds, then runs connectToSocket on
                // the main thread, which subscribes and connects again.
                Completable.timer(ChatSocketService.RECONNECT_DELAY, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .mainThread()
                    .subscribe(::connectToSocket, Throwable::printStackTrace)
            }
        }
    }

    private fun disconnectFromSocket() {
        socketManager.closeSocket()
    }

    private fun handleSocketEvent(response: BaseSocketResponse<*>?) {
        // Data is cast to CallMessageResponse only for INCOMING_CALL_ACTION events; other events
        // and null responses are ignored.
        if (response?.event == ResponseEventType.INCOMING_CALL_ACTION) {
            with((response.data as CallMessageResponse)) {
                when {
                    // Example: a REJECT for room "a" while roomId is "b" leaves the phone ringing;
                    // only a REJECT for the matching room stops it.
                    action == CallAction.REJECT && roomId == this@IncomingCallService.roomId -> {
                        stopIncomingCallService()
                    }
                }
            }
        }
    }

    private fun stopSocket() {
        prettyLog("stopSocket")
        disconnectFromSocket()
        disposeDisposables()
    }

    private fun startIncomingCallService(intent: Intent) {
        // startForeground runs first because on Oreo and later a service launched with
        // startForegroundService must call it promptly. Building the notification also stores
        // roomId before the socket handler compares against it.
        startForeground(SERVICE_ID, createNotification(intent))
        playIncomingSound()
        connectToSocket()
        observeOnCallEndedAction()
    }

    private fun observeOnCallEndedAction() {
        // If the application has no socket service, this second rejection source is skipped and
        // only the service's own socket is watched.
        MilaRenApplication.instance.socketService?.observeOnIncomingCallRejected()?.let { observable ->
            manageDisposable {
                observable
                    .subscribeOn(Schedulers.io())
                    .mainThread()
                    .subscribe({ stopIncomingCallService() }, Throwable::printStackTrace)
            }
        }
    }

    private fun playIncomingSound() {
        // create returns null if the ringtone cannot be prepared; player then stays null and only
        // vibration runs. Looping keeps it ringing until release in onDestroy.
        player = MediaPlayer.create(this, Settings.System.DEFAULT_RINGTONE_URI)?.apply {
            isLooping = true
            start()
        }
        startVibration()
    }

    private fun startVibration() {
        // Repeat index 0 restarts the pattern from its beginning, so vibration continues until
        // vibrator.cancel in onDestroy.
        if (CommonExt.hasOreo()) {
            vibrator.vibrate(
                VibrationEffect.createWaveform(
                    CloudMessagingService.VIBRATE_PATTERN, 0
                )
            )
        } else {
            vibrator.vibrate(CloudMessagingService.VIBRATE_PATTERN, 0)
        }
    }

    private fun createNotification(intent: Intent): Notification {
        val channelId = getString(R.string.notification_channel_black_dot_id_incoming_call)
        roomId = intent.getStringExtra("EXTRA_ROOM_ID") ?: ""
        val avatar: String? = intent.getStringExtra("EXTRA_AVATAR")
        val name: String? = intent.getStringExtra("EXTRA_NAME")
        val partId: Long = intent.getLongExtra("EXTRA_PARTICIPANT_ID", -1)
        val chatId: Long = intent.getLongExtra("EXTRA_CHAT_ID", -1)
        val intentToLaunchActivity =
            CallsActivity.getIncomingCallLaunchIntent(this, roomId, name, avatar, partId, chatId)
        // send() fires the pending intent at once, so CallsActivity opens immediately as well as
        // being attached as the full-screen and content intent.
        val pendingIntent =
            PendingIntent.getActivity(this, 0, intentToLaunchActivity, PendingIntent.FLAG_UPDATE_CURRENT).apply { send() }
        // Ongoing and not auto-cancelled, so the notification stays until stopForeground(true)
        // removes it.
        return NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.drawable.ic_notification_icon_white)
            .setContentTitle(getString(R.string.incoming_call))
            .setContentText(name)
            .setOngoing(true)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setColor(ContextCompat.getColor(this, R.color.colorBlack))
            .setAutoCancel(false)
            .setFullScreenIntent(pendingIntent, true)
            .setContentIntent(pendingIntent)
            .build()
    }

    /**
     * Reached from the stop action, a matching socket REJECT or the rejected-call stream. After
     * stopSelf, onDestroy stops the sound, the vibration and the socket.
     */
    fun stopIncomingCallService() {
        stopForeground(true)
        stopSelf()
        disposeDisposables()
    }

    private fun disposeDisposables() = disposables.dispose()

    private inner class IncomingCallBinder : Binder() {
        fun getService(): IncomingCallService = this@IncomingCallService
    }

    companion object {
        private const val ACTION_STOP_SERVICE = "action_stop_service"
        private const val ACTION_START_SERVICE = "action_start_service"
        private const val SERVICE_ID = 1

        /**
         * Works only with the binder returned by this service's onBind; any other IBinder fails
         * the cast.
         */
        fun from(binder: IBinder): IncomingCallService = (binder as IncomingCallBinder).getService()

        fun start(context: Context, room: String, username: String?, avatar: String?, participantId: Long?, chatId: Long?) {
            // Does nothing while the service already runs, so a second start neither restarts the
            // ringtone nor replaces the room id.
            if (!context.isServiceRunning(IncomingCallService::class.java)) {
                Intent(context, IncomingCallService::class.java).apply {
                    action = ACTION_START_SERVICE
                    putExtra("EXTRA_ROOM_ID", room)
                    putExtra("EXTRA_NAME", username)
                    putExtra("EXTRA_AVATAR", avatar)
                    putExtra("EXTRA_PARTICIPANT_ID", participantId)
                    putExtra("EXTRA_CHAT_ID", chatId)
                    if (CommonExt.hasOreo()) {
                        context.startForegroundService(this)
                    } else {
                        context.startService(this)
                    }
                }
            }
        }

        fun stop(context: Context) {
            // Sends the stop action through onStartCommand instead of calling stopService; nothing
            // is sent if the service is not running.
            if (context.isServiceRunning(IncomingCallService::class.java)) {
                Intent(context, IncomingCallService::class.java).apply {
                    action = ACTION_STOP_SERVICE
                    if (CommonExt.hasOreo()) {
                        context.startForegroundService(this)
                    } else {
                        context.startService(this)
                    }
                }
            }
        }
    }
}
