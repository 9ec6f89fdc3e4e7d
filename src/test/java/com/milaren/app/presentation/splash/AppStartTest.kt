/*
 * Launches the app through StartApp and checks which screen and fragment it settles on in three
 * cases: no login, a stored login, and a stored login with an update push's extras.
 */
package com.milaren.app.presentation.splash

import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import com.milaren.app.R
import com.milaren.app.StartApp
import com.milaren.app.presentation.auth.AuthActivity
import com.milaren.app.presentation.auth.fragment.ChooseLoginMethodFragment
import com.milaren.app.presentation.chatsupdates.ChatsAndUpdatesFragment
import com.milaren.app.presentation.chatsupdates.ChatsAndUpdatesPagerAdapter
import com.milaren.app.presentation.home.HomeActivity
import com.milaren.app.presentation.home.fragments.home.HomeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Starting from the launcher activity, as StartApp does: logged out to sign-in, with a stored login to the home map, from
 * an update push to the Updates page.
 */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    /**
     * Runs before each test, so every launch finds the providers installed and the socket service
     * served.
     */
    @Before
    fun setUpHost() {
        StartApp.installProviders()
        StartApp.serveSocketService()
    }

    /**
     * True only for a fragment of that class that is attached and visible, so one that is added
     * but hidden does not count.
     */
    private fun FragmentActivity.shows(type: Class<*>) = supportFragmentManager.fragments.any { type.isInstance(it) && it.isVisible }

    @Test
    fun loggedOutStartReachesTheSignInChoice() {
        val screen = StartApp.launch().get()
        // describe(screen) is the failure message, so a wrong start shows where the app ended up.
        assertTrue(StartApp.describe(screen), screen is AuthActivity && screen.shows(ChooseLoginMethodFragment::class.java))
    }

    @Test
    fun storedLoginStartReachesTheHomeMap() {
        StartApp.logIn()
        val screen = StartApp.launch().get()
        assertTrue(StartApp.describe(screen), screen is HomeActivity && screen.shows(HomeFragment::class.java))
    }

    @Test
    fun startFromAnUpdatePushOpensTheUpdatesPage() {
        StartApp.logIn()
        // a push's launch extras are strings
        val screen = StartApp.launch(mapOf("update" to "true")).get() as HomeActivity
        // single() fails unless exactly one ChatsAndUpdatesFragment is visible.
        val inbox = screen.supportFragmentManager.fragments.filterIsInstance<ChatsAndUpdatesFragment>().single { it.isVisible }
        // The page is checked as the pager's current item against the UPDATES page index.
        assertEquals(ChatsAndUpdatesPagerAdapter.PageType.UPDATES.index, inbox.requireView().findViewById<ViewPager2>(R.id.viewPager).currentItem)
    }
}
