/*
 * Sets up process-wide services when the app process starts: analytics, a pretty-print logger,
 * login settings storage, notification channels on Android O and later, a global RxJava error
 * handler and the Nodle SDK. It registers itself with ProcessLifecycleOwner, so app-level
 * foreground and background changes drive the chat socket. Resume reconnects the socket, stop
 * stops it, and a pause followed by a resume emits true to subscribers of getObserveAppRestore.
 * socketService stays null until the binding made in initSocketService connects, so socket calls
 * before then do nothing. A single ExoPlayer disk cache for video is built lazily and shared.
 */
package com.milaren.app

import android.app.Application
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.graphics.Color
import android.os.IBinder
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.app.basemodule.extensions.isOreo
import com.app.basemodule.extensions.isServiceRunning
import com.milaren.app.data.prefs.LoginSettingsStorage
import com.milaren.app.presentation.services.ChatSocketService
import com.milaren.app.presentation.services.CloudMessagingService
import com.milaren.app.presentation.services.LocationService
import com.milaren.app.utils.MAX_VIDEO_CACHE_SIZE_IN_BYTES
import com.google.android.exoplayer2.database.ExoDatabaseProvider
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.google.firebase.analytics.FirebaseAnalytics
import com.microsoft.appcenter.AppCenter
import com.microsoft.appcenter.analytics.Analytics
import com.microsoft.appcenter.crashes.Crashes
import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.LogStrategy
import com.orhanobut.logger.Logger
import com.orhanobut.logger.PrettyFormatStrategy
import io.nodle.sdk.INodle
import io.nodle.sdk.android.Nodle
import io.reactivex.BackpressureStrategy
import io.reactivex.Observable
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.subjects.PublishSubject
import java.io.File

class MilaRenApplication : Application(), LifecycleObserver {

    /**
     * Set on ON_PAUSE and cleared on the next ON_RESUME, so the first resume after process start
     * emits nothing.
     */
    private var onPauseCalled = false
    /**
     * Built on the first getVideoCache call and reused afterwards; ExoPlayer permits only one
     * SimpleCache per cache folder.
     */
    private var cache: SimpleCache? = null
    /**
     * A PublishSubject holds no value, so a subscriber only sees restores that happen after it
     * subscribes.
     */
    private val onAppRestorePublisher = PublishSubject.create<Boolean>()
    private val notificationManager: NotificationManager by lazy {
        getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    /**
     * Null before onServiceConnected and again after a disconnect; callers use safe calls, so
     * socket actions are skipped while it is null.
     */
    var socketService: ChatSocketService? = null
        private set
    /**
     * Assigned by startNodle and stays null if Nodle.Nodle() returns null.
     */
    var nodle: INodle? = null
    /**
     * Bound in initSocketService with BIND_AUTO_CREATE; its callbacks are the only place
     * socketService is set.
     */
    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(componentName: ComponentName, binder: IBinder) {
            socketService =  ChatSocketService.from(binder)
        }

        override fun onServiceDisconnected(componentName: ComponentName) {
            socketService = null
        }
    }

    companion object {
        /**
         * lateinit: reading it before onCreate throws UninitializedPropertyAccessException.
         */
        lateinit var instance: MilaRenApplication
        private const val LOGGER = "PRETTY_LOGGER"
    }

    override fun onCreate() {
        super.onCreate()
        // Set first so the init steps below, and anything they trigger, can use
        // MilaRenApplication.instance.
        instance = this
        initAnalytics()
        initLogger()
        initSettingsStorage()
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        // NotificationChannel exists only from API 26, so older devices skip channel creation.
        if (isOreo()) {
            createNotificationChannels()
        }
        setRxErrorHandler()
        // Only initialises the SDK; it starts only when startNodle is called.
        initNodle()
    }

    private fun initNodle() {
        Nodle.init(this)
    }

    fun startNodle(){
        // If Nodle() returns null, the safe call skips start and nodle becomes null.
        nodle = Nodle.Nodle()?.apply {
            start("ss58:<NODLE_PUBLIC_KEY>")
        }
    }

    private fun setRxErrorHandler() {
        // Errors that reach RxJava's global handler, such as ones that cannot be delivered after
        // disposal, are printed instead of rethrown.
        RxJavaPlugins.setErrorHandler { it.printStackTrace() }
    }

    private fun createNotificationChannels() {
        createFirebaseNotificationChanel()
        createDownloadNotificationChanel()
        createIncomingCallNotificationChanel()
    }

    private fun createIncomingCallNotificationChanel() {
        val channelId = getString(R.string.notification_channel_black_dot_id_incoming_call)
        // The channel is built only when none with this id exists, because onCreate runs on every
        // process start.
        if (notificationManager.getNotificationChannel(channelId) == null) {
            val name = getString(R.string.notification_channel_black_dot_incoming_call_name)
            val channel = NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_HIGH)
            channel.lightColor = Color.BLUE
            channel.enableLights(true)
            channel.vibrationPattern = CloudMessagingService.VIBRATE_PATTERN
            channel.enableVibration(true)
            notificationManager.createNotificationChannel(channel)
        }
    }

    /**
     * Push channel: high importance, private on the lock screen, badge shown, lights and vibration
     * on.
     */
    private fun createFirebaseNotificationChanel() {
        val channelId = getString(R.string.notification_channel_black_dot_id_push)
        if (notificationManager.getNotificationChannel(channelId) == null) {
            val name = getString(R.string.notification_channel_black_dot_push_name)
            val channel = NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_HIGH)
            channel.lightColor = Color.BLUE
            channel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
            channel.enableLights(true)
            channel.setShowBadge(true)
            channel.vibrationPattern = CloudMessagingService.VIBRATE_PATTERN
            channel.enableVibration(true)
            notificationManager.createNotificationChannel(channel)
        }
    }

    /**
     * Download channel: default importance, public on the lock screen, with lights and vibration
     * not enabled.
     */
    private fun createDownloadNotificationChanel() {
        val channelId = getString(R.string.notification_channel_black_dot_id_download)
        if (notificationManager.getNotificationChannel(channelId) == null) {
            val name = getString(R.string.notification_channel_black_dot_download_name)
            val channel = NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_DEFAULT)
            channel.lightColor = Color.BLUE
            channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            notificationManager.createNotificationChannel(channel)
        }
    }

    /**
     * Uses the "media" folder under cacheDir, indexed through ExoDatabaseProvider, and evicts the
     * least recently used data once MAX_VIDEO_CACHE_SIZE_IN_BYTES is exceeded.
     */
    fun getVideoCache(): SimpleCache? {
        if (cache == null) {
            cache = SimpleCache(
                    File(cacheDir, "media"),
                    LeastRecentlyUsedCacheEvictor(MAX_VIDEO_CACHE_SIZE_IN_BYTES),
                    ExoDatabaseProvider(this)
            )
        }
        return cache
    }

    /**
     * When the service is already running, no bind happens here; the reconnect then goes through
     * socketService, which is set only if an earlier call in this process bound it.
     */
    fun initSocketService() {
        if (!isServiceRunning(this, ChatSocketService::class.java)) {
            ChatSocketService.start(this)
            bindService(Intent(this, ChatSocketService::class.java), serviceConnection, Context.BIND_AUTO_CREATE)
        } else {
            connectToSocket()
        }
    }

    fun stopSocket() {
        socketService?.stopSocket()
    }

    fun stopLocationService() {
        // The running check avoids a stop call when the service is not running.
        if (isServiceRunning(this, LocationService::class.java)) {
            LocationService.stop(this)
        }
    }

    fun startLocationService() {
        // The running check avoids starting a second copy of the service.
        if (!isServiceRunning(this, LocationService::class.java)) {
            LocationService.start(this)
        }
    }

    private fun initAnalytics() {
        AppCenter.start(this, "<APP_CENTER_SECRET>",
                Analytics::class.java, Crashes::class.java)
        FirebaseAnalytics.getInstance(this)
    }

    private fun initLogger() {
        // Alternates the tag prefix on every printed line
        val logStrategy = object : LogStrategy {
            // prefixes[0] is ". " and prefixes[1] is " ." ; i flips 0→1→0 via xor 1, so the first
            // line gets " ." and the next gets ". ".
            private val prefixes = Array<String>(2, { ". " }).also { it[1] = " ." }
            private var i = 0

            override fun log(level: Int, tag: String?, message: String) {
                i = i.xor(1)
                Log.println(level, prefixes[i] + tag, message)
            }
        }

        // Each entry shows thread info and six stack frames, counted from the top because the
        // offset is 0.
        val logger = PrettyFormatStrategy.newBuilder()
                .showThreadInfo(true)
                .methodCount(6)
                .methodOffset(0)
                .logStrategy(logStrategy)
                .tag(LOGGER)
                .build()

        Logger.addLogAdapter(AndroidLogAdapter(logger))
    }

    private fun initSettingsStorage() {
        LoginSettingsStorage.initWith(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onAppForegrounded() {
        // Emits only if a pause came first, then clears the flag so each pause yields one
        // emission.
        if (onPauseCalled) {
            onAppRestorePublisher.onNext(true)
            onPauseCalled = false
        }
        // Runs on every resume, including the first, to reopen the socket closed by onStop.
        connectToSocket()
    }

    private fun connectToSocket() {
        socketService?.reconnectToSocket()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onAppBackgrounded() {
        onPauseCalled = true
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        // ON_STOP reaches the process observer after the app leaves the foreground; ON_RESUME
        // reverses it by reconnecting.
        stopSocket()
    }

    /**
     * Passes the subject through a Flowable with BackpressureStrategy.LATEST and back to an
     * Observable, so each pause-then-resume cycle delivers a single true.
     */
    fun getObserveAppRestore(): Observable<Boolean> = onAppRestorePublisher.toFlowable(BackpressureStrategy.LATEST).toObservable()
}
