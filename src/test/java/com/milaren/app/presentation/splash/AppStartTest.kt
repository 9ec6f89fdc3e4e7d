package com.milaren.app.presentation.splash

import androidx.fragment.app.FragmentActivity
import com.milaren.app.StartApp
import com.milaren.app.presentation.auth.AuthActivity
import com.milaren.app.presentation.auth.fragment.ChooseLoginMethodFragment
import com.milaren.app.presentation.home.HomeActivity
import com.milaren.app.presentation.home.fragments.home.HomeFragment
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Starting from the launcher activity, as StartApp does: logged out to sign-in, with a stored login to the home map. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Before
    fun setUpHost() {
        StartApp.installProviders()
        StartApp.serveSocketService()
    }

    private fun FragmentActivity.shows(type: Class<*>) = supportFragmentManager.fragments.any { type.isInstance(it) && it.isVisible }

    @Test
    fun loggedOutStartReachesTheSignInChoice() {
        val screen = StartApp.launch()
        assertTrue(StartApp.describe(screen), screen is AuthActivity && screen.shows(ChooseLoginMethodFragment::class.java))
    }

    @Test
    fun storedLoginStartReachesTheHomeMap() {
        StartApp.logIn()
        val screen = StartApp.launch()
        assertTrue(StartApp.describe(screen), screen is HomeActivity && screen.shows(HomeFragment::class.java))
    }
}
