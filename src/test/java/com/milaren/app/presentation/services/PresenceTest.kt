package com.milaren.app.presentation.services

import android.os.Looper
import com.milaren.app.StartApp
import com.milaren.app.TestBackend
import com.milaren.app.data.Jobs
import com.milaren.app.domain.interactor.IChatInteractor
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/**
 * What the other users see of this user's presence, from the app's start: online while the app is shown, offline in
 * the background and online again on return, and online again after a failed connection once the service retries.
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
}
