package com.milaren.app.data

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.constraints.trackers.Trackers
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.milaren.app.TestBackend
import com.milaren.app.data.prefs.LoginSettingsStorage
import com.milaren.app.domain.entity.UserRegEntity
import com.milaren.app.domain.interactor.IAuthInteractor
import com.milaren.app.domain.interactor.IProfileInteractor
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/** Steps the jobs tests share: users made through the app's own register call, and waiting for Rx work. */
internal object Jobs {
    private val count = AtomicInteger()

    class Account(val id: Long, val email: String, val password: String, val token: String)

    /** Registers a new user (unique email) as the app does; the app then holds that user's token. */
    fun register(image: ByteArray? = null): Account {
        TestBackend.urls
        startWorkManager()
        val name = "user${System.currentTimeMillis() % 1_000_000}x${count.incrementAndGet()}"
        val email = "$name@example.com"
        IAuthInteractor.getInstance().registerUser(UserRegEntity("Test $name", email, name, "Secret123", null), image)
            .blockingAwait(20, TimeUnit.SECONDS)
        val id = IProfileInteractor.getInstance().getProfile().blockingGet().id!!
        return Account(id, email, "Secret123", LoginSettingsStorage.instance.token)
    }

    /** WorkManager for this test's Application, as androidx.startup starts it from the manifest in the app
     *  (Robolectric creates no content providers); login hands the push token to PushTokenWorker. The app's workers
     *  need a connected network: Robolectric's default one lacks the internet and validated capabilities, and
     *  WorkManager's constraint trackers, one set per process, would still watch an earlier test's network. */
    private fun startWorkManager() {
        Trackers::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        val network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        shadowOf(network).setNetworkCapabilities(network.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        })
        val config = Configuration.Builder().build()
        WorkManagerImpl.setDelegate(WorkManagerImpl(RuntimeEnvironment.getApplication(), config, WorkManagerTaskExecutor(config.taskExecutor)))
    }

    /** Runs the main looper until [done] holds (Rx work observed on the main thread), failing after 20 s. */
    fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
