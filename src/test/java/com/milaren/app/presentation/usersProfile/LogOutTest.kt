/*
 * Sets up a logged-in user with a push token on the server, a chat message stored on the phone, a
 * saved profile and a LocationService reported as running, then logs out through the profile menu
 * on the home screen. Once AuthActivity has been started, it checks that the server holds no push
 * token for the user, that the stored messages, the login token and the saved profile are gone,
 * and that LocationService was stopped.
 */
package com.milaren.app.presentation.usersProfile

import android.app.ActivityManager
import android.content.ComponentName
import android.content.Intent
import android.view.View
import com.google.gson.Gson
import com.milaren.app.R
import com.milaren.app.StartApp
import com.milaren.app.TestBackend
import com.milaren.app.data.Jobs
import com.milaren.app.data.db.AppDatabase
import com.milaren.app.data.db.useCases.chat.InsertMessages
import com.milaren.app.data.prefs.LoginSettingsStorage
import com.milaren.app.data.storage.providers.HomeProvider
import com.milaren.app.data.storage.providers.ProfileProvider
import com.milaren.app.domain.entity.UserLoginEntity
import com.milaren.app.domain.interactor.IAuthInteractor
import com.milaren.app.domain.interactor.IChatInteractor
import com.milaren.app.domain.interactor.IProfileInteractor
import com.milaren.app.presentation.auth.AuthActivity
import com.milaren.app.presentation.dialog.ProfileMenuDialog
import com.milaren.app.presentation.home.HomeActivity
import com.milaren.app.presentation.services.LocationService
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Logging out from the own profile's menu. */
@RunWith(RobolectricTestRunner::class)
class LogOutTest {

    @Test
    fun logOutDropsThePushTokenAndTheLocalSessionAndOpensSignIn() {
        val app = RuntimeEnvironment.getApplication()
        val partner = Jobs.register()
        val me = Jobs.register()
        IAuthInteractor.getInstance().loginUser(UserLoginEntity(me.email, me.password)).blockingAwait()
        val profiles = ProfileProvider(app, Gson())
        profiles.saveUsersProfile(IProfileInteractor.getInstance().getProfile().blockingGet())
        // Waiting for a token first means the empty set checked after logout shows a removal, not
        // a token never sent.
        Jobs.await { TestBackend.server.pushTokens(me.id).isNotEmpty() }
        val chatId = IChatInteractor.instance.initChat(partner.id).blockingGet()
        val message = IChatInteractor.instance.sendMessage(chatId, "kept on the phone", null).blockingGet()
        // The sent message is written to the local database on the io scheduler, and the count of
        // one below confirms it is there before logout.
        InsertMessages().run(listOf(message)).subscribeOn(Schedulers.io()).blockingAwait()
        fun storedMessages() = Single.fromCallable { AppDatabase.getInstance().chatMessagesDao().getMessages(chatId).orEmpty() }
            .subscribeOn(Schedulers.io()).blockingGet()
        assertEquals(1, storedMessages().size)
        StartApp.serveSocketService()
        HomeProvider(app, Gson()).setTutorialFinished()
        // The location service runs (Robolectric lists no running services of its own)
        shadowOf(app.getSystemService(ActivityManager::class.java)).setServices(listOf(ActivityManager.RunningServiceInfo()
            .apply { service = ComponentName(app, LocationService::class.java) }))

        // page.id set to navProfile opens the home screen on the profile page, where the menu
        // button is.
        val home = Robolectric.buildActivity(HomeActivity::class.java, Intent(app, HomeActivity::class.java)
            .putExtra("page.id", R.id.navProfile)).setup().get()
        // The menu button exists only once the profile page is shown, hence the wait before the
        // click.
        Jobs.await { home.findViewById<View>(R.id.imgProfileMenu) != null }
        home.findViewById<View>(R.id.imgProfileMenu).performClick()
        Jobs.await { home.supportFragmentManager.fragments.any { it is ProfileMenuDialog } }
        home.supportFragmentManager.fragments.first { it is ProfileMenuDialog }.requireView().findViewById<View>(R.id.btnLogOut).performClick()
        // Drains the started activities until AuthActivity appears, with await retrying until it
        // does.
        Jobs.await { generateSequence { shadowOf(home).nextStartedActivity }.any { it.component?.className == AuthActivity::class.java.name } }

        // An empty set, not just fewer tokens: the logout must leave the server no push token for
        // this user.
        assertEquals(emptySet<String>(), TestBackend.server.pushTokens(me.id))
        assertTrue(storedMessages().isEmpty())
        assertEquals("", LoginSettingsStorage.instance.token)
        assertNull(profiles.usersProfile)
        // nextStoppedService gives the service the app stopped, compared by class name.
        assertEquals(LocationService::class.java.name, shadowOf(app).nextStoppedService?.component?.className)
    }
}
