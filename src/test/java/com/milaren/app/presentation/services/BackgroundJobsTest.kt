/*
 * Drives two kinds of system work through Robolectric. Push messages are fed to
 * CloudMessagingService as intents, and the shadow notification manager shows what was posted; the
 * notification's content intent then starts HomeActivity, which must go on to start the right
 * chat. Location reports go from the fused provider's mock location to LocationService, and the
 * coordinates TestBackend holds for the user show what was sent.
 */
package com.milaren.app.presentation.services

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.location.Location
import android.os.Looper
import com.google.android.gms.location.LocationServices
import com.google.gson.Gson
import com.milaren.app.MilaRenApplication
import com.milaren.app.StartApp
import com.milaren.app.TestBackend
import com.milaren.app.data.Jobs
import com.milaren.app.data.storage.providers.HomeProvider
import com.milaren.app.data.storage.providers.ProfileProvider
import com.milaren.app.domain.interactor.IChatInteractor
import com.milaren.app.domain.interactor.IEditProfileInteractor
import com.milaren.app.domain.interactor.IProfileInteractor
import com.milaren.app.presentation.chatdialog.ChatDialogActivity
import com.milaren.app.presentation.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Work the system hands the app: push messages and their taps, the push token, location reports in the background. */
@RunWith(RobolectricTestRunner::class)
class BackgroundJobsTest {
    /**
     * A getter, so each use reads the application of the test that is running.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** Starts the messaging service with an intent as FCM delivers it (see the firebase-messaging stand-in). */
    private fun fcm(action: String, vararg extras: Pair<String, String>) {
        val intent = Intent(action).apply { extras.forEach { (key, value) -> putExtra(key, value) } }
        // Only create and a single startCommand run; the service is not destroyed here.
        Robolectric.buildService(CloudMessagingService::class.java, intent).create().startCommand(0, 1)
    }

    @Test
    fun aChatPushShowsANotificationWhoseTapOpensThatChat() {
        val partner = Jobs.register()
        val other = Jobs.register()
        Jobs.register()
        val chatId = IChatInteractor.instance.initChat(partner.id).blockingGet()
        val otherChatId = IChatInteractor.instance.initChat(other.id).blockingGet()
        // The first two pushes share these extras; chat_id and author_id go in as strings, as push
        // data does.
        val push = arrayOf("gcm.n.title" to "Test", "gcm.n.body" to "hello", "chat_id" to "$chatId", "author_id" to "${partner.id}")
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        // No notification while that chat is open
        HomeProvider(app, Gson()).currentChatId = chatId
        fcm("com.google.firebase.MESSAGING_EVENT", *push)
        assertTrue(notifications.allNotifications.isEmpty())

        // -1 here means no chat is open, so the same push now yields one notification.
        HomeProvider(app, Gson()).currentChatId = -1
        fcm("com.google.firebase.MESSAGING_EVENT", *push)
        assertEquals("hello", notifications.allNotifications.single().extras.getString(Notification.EXTRA_TEXT))
        // a push from another chat replaces it, and its tap opens that chat
        fcm("com.google.firebase.MESSAGING_EVENT", "gcm.n.title" to "Test", "gcm.n.body" to "hi again", "chat_id" to "$otherChatId",
            "author_id" to "${other.id}")
        // single() shows that the push from the other chat replaced the first notification rather
        // than adding a second.
        val shown = notifications.allNotifications.single()
        assertEquals("hi again", shown.extras.getString(Notification.EXTRA_TEXT))
        StartApp.serveSocketService()
        val home = Robolectric.buildActivity(HomeActivity::class.java, shadowOf(shown.contentIntent).savedIntent).setup().get()
        // Drains the activities the home screen started until the chat screen; the sequence ends
        // when nextStartedActivity returns null, and first() then throws.
        val chat = generateSequence { shadowOf(home).nextStartedActivity }.first { it.component?.className == ChatDialogActivity::class.java.name }
        assertEquals(otherChatId, chat.getLongExtra("chat.id", -1))
        assertEquals(other.id, chat.getLongExtra("user.id", -1))
    }

    @Test
    fun theLocationServiceSendsTheLocationAfterAMoveOfMoreThan50MetresUntilItStops() {
        val me = Jobs.register()
        IEditProfileInteractor.getInstance().postLocationAllowed(true).blockingAwait()
        ProfileProvider(app, Gson()).saveUsersProfile(IProfileInteractor.getInstance().getProfile().blockingGet())
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        MilaRenApplication.instance.startLocationService()
        val service = Robolectric.buildService(LocationService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
        val device = LocationServices.getFusedLocationProviderClient(app)
        // A latitude step of 0.0003 degrees is about 33 m, since one degree of latitude is about
        // 111 km; longitude stays 13.4 throughout.
        fun moveTo(latitude: Double) = device.setMockLocation(Location("test").apply { this.latitude = latitude; longitude = 13.4 })

        moveTo(52.5)
        // The first fix is sent at once, stored as latitude,longitude.
        Jobs.await { TestBackend.server.coordinates(me.id) == "52.5,13.4" }
        moveTo(52.5003) // 33 m: not sent
        // Running the main looper and then waiting half a second gives a send that must not happen
        // time to show before the assertion.
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(500)
        assertEquals("52.5,13.4", TestBackend.server.coordinates(me.id))
        moveTo(52.5006) // 67 m from the fix sent last (33 m from the one before)
        Jobs.await { TestBackend.server.coordinates(me.id) == "52.5006,13.4" }
        // After destroy, further mock locations must no longer reach the server.
        service.destroy()
        moveTo(52.51) // after the service stopped: not sent
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(500)
        assertEquals("52.5006,13.4", TestBackend.server.coordinates(me.id))
    }
}
