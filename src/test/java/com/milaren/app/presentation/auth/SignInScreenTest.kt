/*
 * Drives AuthActivity with real accounts. The first test registers a user, logs out, opens the
 * email login form, types the credentials and expects HomeActivity to start with a token and the
 * user's profile stored. The second test only checks that the register link shows the registration
 * form.
 */
package com.milaren.app.presentation.auth

import android.view.View
import android.widget.EditText
import com.google.gson.Gson
import com.milaren.app.R
import com.milaren.app.TestBackend
import com.milaren.app.data.Jobs
import com.milaren.app.data.prefs.LoginSettingsStorage
import com.milaren.app.data.storage.providers.ProfileProvider
import com.milaren.app.presentation.auth.fragment.LoginFragment
import com.milaren.app.presentation.auth.fragment.RegistrationFragment
import com.milaren.app.presentation.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Signing in through the screens: the sign-in choice, the login form, then the home screen; the choice also leads to registration. */
@RunWith(RobolectricTestRunner::class)
class SignInScreenTest {

    @Test
    fun logInFromTheLoginFormOpensHomeWithTheUsersProfile() {
        // register returns the email, password and id used to fill the form and to check the
        // stored profile.
        val account = Jobs.register()
        // Logging out before AuthActivity is built means the credentials typed below are what sign
        // the user in.
        LoginSettingsStorage.instance.logout()
        val auth = Robolectric.buildActivity(AuthActivity::class.java).setup().get()

        auth.findViewById<View>(R.id.btnSignInWithEmail).performClick()
        // Runs the fragment change queued by the click before checking which fragment is visible.
        shadowOf(auth.mainLooper).idle()
        assertTrue(auth.supportFragmentManager.fragments.any { it is LoginFragment && it.isVisible })
        auth.findViewById<EditText>(R.id.edtEmail).setText(account.email)
        auth.findViewById<EditText>(R.id.edtPassword).setText(account.password)
        auth.findViewById<View>(R.id.btnLogin).performClick()
        // Login completes asynchronously, and the activity finishing marks its end.
        Jobs.await { auth.isFinishing }

        assertEquals(HomeActivity::class.java.name, shadowOf(auth).nextStartedActivity.component?.className)
        // After login, the stored token must hold something other than an empty string.
        assertNotEquals("", LoginSettingsStorage.instance.token)
        // The profile saved by the login must belong to the registered account.
        assertEquals(account.id, ProfileProvider(RuntimeEnvironment.getApplication(), Gson()).usersProfile?.id)
    }

    @Test
    fun registerHereOpensTheRegistrationForm() {
        TestBackend.urls
        LoginSettingsStorage.instance.logout()
        val auth = Robolectric.buildActivity(AuthActivity::class.java).setup().get()

        auth.findViewById<View>(R.id.tvRegisterHere).performClick()
        shadowOf(auth.mainLooper).idle()
        assertTrue(auth.supportFragmentManager.fragments.any { it is RegistrationFragment && it.isVisible })
    }
}
