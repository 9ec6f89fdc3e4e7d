/*
 * Opens UserProfileActivity on another user's id, on a recreated screen and on a null id,
 * registering the profile's owner first and then the viewing user. It checks the follow button's
 * label and the owner's follower count, and that the screen hosts exactly one UserProfileFragment.
 */
package com.milaren.app.presentation.usersProfile

import android.content.Intent
import android.widget.TextView
import com.google.gson.Gson
import com.milaren.app.R
import com.milaren.app.data.Jobs
import com.milaren.app.data.storage.providers.ProfileProvider
import com.milaren.app.domain.interactor.IProfileInteractor
import com.milaren.app.presentation.usersProfile.fragments.userprofile.UserProfileFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Following someone from their profile screen; the screen turned (recreated) still shows one profile; no user id opens the own one. */
@RunWith(RobolectricTestRunner::class)
class FollowFromProfileTest {

    @Test
    fun followButtonFollowsTheUserAndTurnsIntoUnfollow() {
        val app = RuntimeEnvironment.getApplication()
        val other = Jobs.register()
        Jobs.register()
        val profiles = IProfileInteractor.getInstance()
        // The viewer's own profile from the server is stored in ProfileProvider before the screen
        // is built.
        ProfileProvider(app, Gson()).saveUsersProfile(profiles.getProfile().blockingGet())
        val screen = Robolectric.buildActivity(UserProfileActivity::class.java, Intent(app, UserProfileActivity::class.java)
            .putExtra(UserProfileActivity.EXTRA_USER_ID, other.id).putExtra(UserProfileActivity.EXTRA_SHOW_BACK_BUTTON, true))
            .setup().get()
        fun followButton() = screen.findViewById<TextView>(R.id.btnFollow)
        // The button may not exist until the profile loads, hence the safe call and the wait until
        // it is shown.
        Jobs.await { followButton()?.isShown == true }
        assertEquals(app.getString(R.string.follow), followButton().text)

        followButton().performClick()
        Jobs.await { followButton().text == app.getString(R.string.unfollow) }

        // The server's count for the other user is 1, the viewer's follow being the only one.
        assertEquals(1, profiles.getProfile(other.id).blockingGet().followers)
    }

    @Test
    fun aRecreatedProfileScreenShowsOneProfile() {
        val app = RuntimeEnvironment.getApplication()
        val other = Jobs.register()
        Jobs.register()
        // recreate() destroys and rebuilds the activity, restoring its fragments from saved state.
        val screen = Robolectric.buildActivity(UserProfileActivity::class.java, Intent(app, UserProfileActivity::class.java)
            .putExtra(UserProfileActivity.EXTRA_USER_ID, other.id)).setup().recreate()

        // Exactly one: a rebuilt activity that added its fragment again on top of the restored one
        // would count two.
        assertEquals(1, screen.get().supportFragmentManager.fragments.count { it is UserProfileFragment })
    }

    @Test
    fun aProfileOpenedWithANullUserIdShowsTheUsersOwn() {
        val app = RuntimeEnvironment.getApplication()
        Jobs.register()
        // the intent UserProfileActivity.launch builds for a null id
        val screen = Robolectric.buildActivity(UserProfileActivity::class.java, Intent(app, UserProfileActivity::class.java)
            .putExtra(UserProfileActivity.EXTRA_USER_ID, null as Long?).putExtra(UserProfileActivity.EXTRA_SHOW_BACK_BUTTON, false)).setup().get()

        // Exactly one UserProfileFragment is hosted even though the user id extra holds null.
        assertEquals(1, screen.supportFragmentManager.fragments.count { it is UserProfileFragment })
    }
}
