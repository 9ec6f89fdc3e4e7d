/*
 * Drives HomeActivity's bottom navigation by setting selectedItemId and idling the main looper,
 * then reads which fragment is visible in frameContainer. The first test walks the tabs, switches
 * Home to the favourites map and checks that it survives a visit to Profile; Posts must start
 * PostsViewerActivity while Home stays selected. The second test sends two messages as the partner
 * and waits for the counter to read "2". The third opens the map twice, each time accepting the
 * explanation and then denying the permission, and counts the settings dialogs.
 */
package com.milaren.app.presentation.home

import android.content.pm.PackageManager
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import com.milaren.app.R
import com.milaren.app.StartApp
import com.milaren.app.data.Jobs
import com.milaren.app.data.prefs.LoginSettingsStorage
import com.milaren.app.data.storage.providers.HomeProvider
import com.milaren.app.data.storage.providers.ProfileProvider
import com.milaren.app.domain.interactor.IChatInteractor
import com.milaren.app.domain.interactor.IProfileInteractor
import com.milaren.app.presentation.chatsupdates.ChatsAndUpdatesFragment
import com.milaren.app.presentation.dialog.InfoDialog
import com.milaren.app.presentation.home.fragments.favorites.FavoritePlacesFragment
import com.milaren.app.presentation.home.fragments.home.HomeFragment
import com.milaren.app.presentation.post.PostsViewerActivity
import com.milaren.app.presentation.usersProfile.fragments.userprofile.UserProfileFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The home shell's tab bar: each tab shows its screen, Home keeps the last map mode, Posts opens the feed viewer; the
 * Inbox tab's badge counts the unread chats; the map offers the app settings at most once a week for a location
 * permission denied for good.
 */
@RunWith(RobolectricTestRunner::class)
class HomeTabsTest {

    @Test
    fun tabsSwitchTheShownScreenAndPostsOpensTheFeed() {
        val app = RuntimeEnvironment.getApplication()
        Jobs.register()
        ProfileProvider(app, Gson()).saveUsersProfile(IProfileInteractor.getInstance().getProfile().blockingGet())
        HomeProvider(app, Gson()).setTutorialFinished()
        StartApp.serveSocketService()
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val tabs = home.findViewById<BottomNavigationView>(R.id.navigationTabBar)
        // Only top-level fragments that are visible in frameContainer count, so each tab should
        // give exactly one entry.
        fun shown(): List<Class<out Fragment>> = home.supportFragmentManager.fragments
            .filter { it.isVisible && it.id == R.id.frameContainer }.map { it.javaClass }
        // Selecting a tab queues the fragment switch, and idling runs it before the next check.
        fun select(tab: Int) { tabs.selectedItemId = tab; shadowOf(home.mainLooper).idle() }

        assertEquals(listOf(HomeFragment::class.java), shown())
        select(R.id.navInbox)
        assertEquals(listOf(ChatsAndUpdatesFragment::class.java), shown())
        select(R.id.navProfile)
        assertEquals(listOf(UserProfileFragment::class.java), shown())
        select(R.id.navHome)
        assertEquals(listOf(HomeFragment::class.java), shown())

        // the favourites map mode stays the Home tab's screen after a visit to another tab
        home.supportFragmentManager.fragments.first { it is HomeFragment }.requireView().findViewById<View>(R.id.fabFavPlaces).performClick()
        select(R.id.navProfile)
        select(R.id.navHome)
        assertEquals(listOf(FavoritePlacesFragment::class.java), shown())

        select(R.id.navPosts)
        // Drains every recorded start until one is PostsViewerActivity. The sequence ends at null,
        // and the wait repeats the drain.
        Jobs.await { generateSequence { shadowOf(home).nextStartedActivity }.any { it.component?.className == PostsViewerActivity::class.java.name } }
        // Selection does not stay on Posts; it is expected back on Home.
        assertEquals(R.id.navHome, tabs.selectedItemId)
    }

    @Test
    fun theChatsBadgeCountsMessagesArrivingWhileTheHomeScreenIsShown() {
        val partner = Jobs.register()
        val me = Jobs.register()
        val chatId = IChatInteractor.instance.initChat(partner.id).blockingGet()
        StartApp.serveSocketService()
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        StartApp.deliverServices()
        Jobs.await { IChatInteractor.instance.getOnlineStatus(me.id).blockingGet().isOnline } // my socket is registered

        // the partner's app sends two messages (with the partner's login)
        LoginSettingsStorage.instance.token = partner.token
        // Two messages in one chat, sent with the partner's token, should make the counter read
        // "2".
        repeat(2) { IChatInteractor.instance.sendMessage(chatId, "hello $it", null).blockingGet() }
        // Restores this device's token so that later requests are made as this user again.
        LoginSettingsStorage.instance.token = me.token
        Jobs.await { home.findViewById<TextView>(R.id.tvNotificationsCounter)?.text?.toString() == "2" }
    }

    @Test
    fun aLocationPermissionDeniedForGoodOffersTheSettingsAtMostOnceAWeek() {
        val app = RuntimeEnvironment.getApplication()
        Jobs.register()
        ProfileProvider(app, Gson()).saveUsersProfile(IProfileInteractor.getInstance().getProfile().blockingGet())
        HomeProvider(app, Gson()).setTutorialFinished()
        StartApp.serveSocketService()

        // the map opened twice: each time the user reads the explanation, then refuses with "don't ask again"
        val settingsOffers = List(2) {
            val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
            // Picks the one InfoDialog showing the location explanation and presses OK, which
            // leads to the permission request.
            home.supportFragmentManager.fragments.filterIsInstance<InfoDialog>().map { it.requireView() }
                .single { it.findViewById<TextView>(R.id.tvMessage).text == app.getString(R.string.location_permission_alert) }
                .findViewById<View>(R.id.btnOk).performClick()
            shadowOf(home.mainLooper).idle()
            // Robolectric records the last permission request, and its code and permissions are
            // fed back to the activity as denied.
            val request = shadowOf(home).lastRequestedPermission
            home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
            shadowOf(home.mainLooper).idle()
            home.supportFragmentManager.fragments.first { it is HomeFragment }.childFragmentManager.fragments.count { it is InfoDialog }
        }
        // The first pass offers the settings once, and the second pass, in the same week, offers
        // nothing.
        assertEquals(listOf(1, 0), settingsOffers)
    }
}
