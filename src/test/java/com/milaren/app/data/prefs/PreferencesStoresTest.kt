package com.milaren.app.data.prefs

import com.google.gson.Gson
import com.milaren.app.data.enums.UserPrivacyType
import com.milaren.app.data.storage.providers.HomeProvider
import com.milaren.app.data.storage.providers.ProfileProvider
import com.milaren.app.domain.entity.PlaceLatLonEntity
import com.milaren.app.domain.entity.SendPlaceEntity
import com.milaren.app.domain.entity.profile.ProfileEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The login token, the profile and the home timestamps outlive their store objects; log-out clears login and profile. */
@RunWith(RobolectricTestRunner::class)
class PreferencesStoresTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun storesKeepTheirValuesAcrossNewInstances() {
        LoginSettingsStorage.instance.token = "jwt-1"
        ProfileProvider(context, Gson()).apply {
            saveUsersProfile(ProfileEntity(7, "mila", email = "mila@example.com", privacyType = UserPrivacyType.PRIVATE))
            setDefaultLocation(SendPlaceEntity("g1", "Cafe", coordinates = PlaceLatLonEntity("41.9", "12.5")))
            savePushToken("push-1")
            setPhoneVerified()
        }
        HomeProvider(context, Gson()).apply {
            lastSeenTutorialTimestamp = 1000L
            lastSeenFriendRequestTimestamp = 2000L
            lastShowsTimeOfRatingDialog = 3000L
            setWhatsNewScreenShowed()
        }

        LoginSettingsStorage.initWith(context)
        assertTrue(LoginSettingsStorage.instance.isLoggedIn())
        assertEquals("jwt-1", LoginSettingsStorage.instance.token())
        val profiles = ProfileProvider(context, Gson())
        assertEquals(7L, profiles.usersProfileId)
        assertEquals("mila@example.com", profiles.usersProfile!!.email)
        assertTrue(profiles.usersProfile!!.isPrivate())
        assertTrue(profiles.usersProfile!!.phoneVerified)
        assertEquals("Cafe", profiles.defaultLocation!!.title)
        assertEquals("12.5", profiles.defaultLocation!!.coordinates!!.longitude)
        val home = HomeProvider(context, Gson())
        assertEquals(1000L, home.lastSeenTutorialTimestamp)
        assertEquals(2000L, home.lastSeenFriendRequestTimestamp)
        assertEquals(3000L, home.lastShowsTimeOfRatingDialog)
        assertFalse(home.needShowWhatsNewScreen())
    }

    @Test
    fun logOutClearsTheLoginAndTheProfile() {
        LoginSettingsStorage.instance.token = "jwt-1"
        val profiles = ProfileProvider(context, Gson())
        profiles.saveUsersProfile(ProfileEntity(7, "mila"))
        profiles.setDefaultLocation(SendPlaceEntity("g1", "Cafe"))

        // what the profile screens' onLoggedOut runs once the server dropped the push token
        profiles.deleteProfileInfo()
        LoginSettingsStorage.instance.logout()

        LoginSettingsStorage.initWith(context)
        assertFalse(LoginSettingsStorage.instance.isLoggedIn())
        assertNull(LoginSettingsStorage.instance.unsafeToken())
        val fresh = ProfileProvider(context, Gson())
        assertNull(fresh.usersProfile)
        assertEquals(-1L, fresh.usersProfileId)
        assertNull(fresh.defaultLocation)
    }
}
