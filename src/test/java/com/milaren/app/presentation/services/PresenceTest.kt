package com.milaren.app.presentation.services

import android.os.Looper
import com.milaren.app.MilaRenApplication
import com.milaren.app.StartApp
import com.milaren.app.TestBackend
import com.milaren.app.data.Jobs
import com.milaren.app.data.db.AppDatabase
import com.milaren.app.data.prefs.LoginSettingsStorage
import com.milaren.app.domain.interactor.IChatInteractor
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/**
 * What the other users see of this user's presence, from the app's start: online while the app is shown, offline in
 * the background and online again on return, and online again after a failed connection once the service retries.
 * Messages still arrive over the socket after it was stopped and started again, as logging out and in again does.
 */
@RunWith(RobolectricTestRunner::class)
class PresenceTest {

    @Test
    fun theUserIsOnlineWhileTheAppIsShownAndAfterAFailedConnection() {
        StartApp.installProviders()
        StartApp.serveSocketService()
        val me = Jobs.register()
        fun online() = IChatInteractor.instance.getOnlineStatus(me.id).blockingGet().isOnline
        val home = StartApp.launch()
        Jobs.await { online() }

        TestBackend.server.dropSockets(me.id)
        Jobs.await { !online() }
        Jobs.await { online() }

        home.pause().stop()
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS) // the process lifecycle's delay
        Jobs.await { !online() }
        home.restart().resume()
        StartApp.deliverServices()
        Jobs.await { online() }
    }

    @Test
    fun messagesArriveAfterTheSocketIsStoppedAndStartedAgain() {
        StartApp.installProviders()
        StartApp.serveSocketService()
        val partner = Jobs.register()
        val me = Jobs.register()
        val chatId = IChatInteractor.instance.initChat(partner.id).blockingGet()
        fun online() = IChatInteractor.instance.getOnlineStatus(me.id).blockingGet().isOnline
        StartApp.launch()
        Jobs.await { online() }

        MilaRenApplication.instance.stopSocket()
        Jobs.await { !online() }
        Thread.sleep(500) // the app hears of the closed socket a moment later; a user logs in again later still
        shadowOf(Looper.getMainLooper()).idle()
        MilaRenApplication.instance.initSocketService()
        StartApp.deliverServices()
        Jobs.await { online() }

        LoginSettingsStorage.instance.token = partner.token
        IChatInteractor.instance.sendMessage(chatId, "still there?", null).blockingGet()
        LoginSettingsStorage.instance.token = me.token
        fun stored() = Single.fromCallable { AppDatabase.getInstance().chatMessagesDao().getMessages(chatId).orEmpty() }
            .subscribeOn(Schedulers.io()).blockingGet()
        Jobs.await { stored().any { it?.content == "still there?" } }
    }
}
