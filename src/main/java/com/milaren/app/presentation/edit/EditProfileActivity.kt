/*
 * Hosts the profile-editing screens as fragments in one container and picks the first screen from
 * an EditType extra that the companion launchers put into the intent. onCreate shows that screen
 * only on a fresh start. The navigation callbacks that the fragments call then push further
 * screens onto the back stack with slide animations. Calls that lead outside this activity (web
 * view, category, cover, login) are passed on to router.
 */
package com.milaren.app.presentation.edit

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.app.basemodule.extensions.supportFragmentTransaction
import com.milaren.app.R
import com.milaren.app.data.enums.EditType
import com.milaren.app.presentation.base.BaseCoreActivity
import com.milaren.app.presentation.base.WebViewActivity
import com.milaren.app.presentation.edit.fragments.locationAllow.AllowLocationFragment
import com.milaren.app.presentation.edit.fragments.locationDefault.SelectDefaultPlaceFragment
import com.milaren.app.presentation.edit.fragments.password.ChangePasswordFragment
import com.milaren.app.presentation.edit.fragments.posts.EditPostsFragment
import com.milaren.app.presentation.edit.fragments.privacy.PrivacySettingsFragment
import com.milaren.app.presentation.edit.fragments.profile.EditProfileFragment
import com.milaren.app.presentation.edit.interfaces.EditProfileNavController
import com.milaren.app.utils.EDIT_POSTS_REQUEST_CODE
import com.milaren.app.utils.EDIT_PROFILE_REQUEST_CODE
import kotlinx.android.synthetic.main.activity_fragments_container_transparent.*

class EditProfileActivity : BaseCoreActivity(), EditProfileNavController {

    // Every launcher stores the EditType under EXTRA_TYPE, and extractType reads it back under the
    // same key.
    companion object {
        private const val EXTRA_TYPE = "extra.type"

        /**
         * The result goes back to the calling fragment under EDIT_PROFILE_REQUEST_CODE.
         */
        fun launchForResult(fragment: Fragment, type: EditType) {
            val intent = Intent(fragment.context, EditProfileActivity::class.java)
                .putExtra(EXTRA_TYPE, type)
            fragment.startActivityForResult(intent, EDIT_PROFILE_REQUEST_CODE)
        }

        fun launch(context: Context, type: EditType) {
            val intent = Intent(context, EditProfileActivity::class.java)
                .putExtra(EXTRA_TYPE, type)
            context.startActivity(intent)
        }

        /**
         * Always opens the POSTS screen and uses its own request code, so the caller can tell a
         * posts result apart from a profile result.
         */
        fun launchPostsEdit(fragment: Fragment) {
            val intent = Intent(fragment.context, EditProfileActivity::class.java)
                .putExtra(EXTRA_TYPE, EditType.POSTS)
            fragment.startActivityForResult(intent, EDIT_POSTS_REQUEST_CODE)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragments_container_transparent)

        // After recreation the FragmentManager restores the fragments by itself, so adding the
        // first screen again would stack a duplicate on top.
        if (savedInstanceState == null) showFirstScreen()
    }

    private fun showFirstScreen() {
        // A missing extra falls back to PROFILE; for example, an intent with no extra opens
        // EditProfileFragment.
        val type = extractType() ?: EditType.PROFILE

        // The first screen is added without a back-stack entry, so pressing back on it leaves the
        // activity instead of showing an empty container.
        when (type) {
            EditType.PROFILE -> changeFragment(EditProfileFragment.instance())
            EditType.POSTS -> changeFragment(EditPostsFragment.instance())
            EditType.PRIVACY -> changeFragment(PrivacySettingsFragment.instance())
            EditType.ALLOW_LOCATION -> changeFragment(AllowLocationFragment.instance())
            EditType.DEFAULT_LOCATION -> changeFragment(SelectDefaultPlaceFragment.instance())
            EditType.PASSWORD -> changeFragment(ChangePasswordFragment.instance())
        }
    }

    // Screens pushed from inside the flow go on the back stack, so back pops to the screen that
    // opened them.
    override fun showChangePasswordScreen() {
        changeFragment(ChangePasswordFragment.instance(), addToBackStack = true, withAnimation = true)
    }

    override fun showEditProfileScreen() {
        changeFragment(EditProfileFragment.instance(), addToBackStack = true, withAnimation = true)
    }

    override fun showPrivacySettingsScreen() {
        changeFragment(
            PrivacySettingsFragment.instance(),
            addToBackStack = true,
            withAnimation = true
        )
    }

    override fun showAllowLocationScreen() {
        changeFragment(AllowLocationFragment.instance(), addToBackStack = true, withAnimation = true)
    }

    override fun showSelectDefaultPlaceScreen() {
        changeFragment(
            SelectDefaultPlaceFragment.instance(),
            addToBackStack = true,
            withAnimation = true
        )
    }

    override fun showWebViewScreen(params: WebViewActivity.Params) {
        router.showWebViewScreen(this, params)
    }

    override fun showSelectCategoryFragment(fragment: Fragment) {
        router.showSelectCategoryScreen(fragment)
    }

    override fun showSelectCoverScreen(fragment: Fragment, videoFile: String?) {
        router.showSelectCoverScreen(fragment, videoFile ?: "")
    }

    override fun showLoginScreen() {
        router.showLoginScreen(this)
    }

    // Uses add rather than replace, so earlier fragments stay in the container underneath the new
    // one. The back-stack entry is named with fragment.tag, which is null for a fragment that has
    // not been added yet, so the entry has no name.
    private fun changeFragment(
        fragment: Fragment,
        addToBackStack: Boolean = false,
        withAnimation: Boolean = false
    ) {
        supportFragmentTransaction {
            if (addToBackStack) addToBackStack(fragment.tag)
            if (withAnimation)
                // The four animations are enter, exit, popEnter and popExit: a new screen slides
                // in from the right, and popping reverses the motion.
                setCustomAnimations(R.anim.right_in, R.anim.left_out, R.anim.left_in, R.anim.right_out)
            add(fragmentContainer.id, fragment)
        }
    }

    // These match the fragment slide animations, so activity-level transitions look the same as
    // in-activity navigation.
    override fun enterPendingTransition() {
        overridePendingTransition(R.anim.right_in, R.anim.left_out)

    }

    override fun exitPendingTransition() {
        overridePendingTransition(R.anim.left_in, R.anim.right_out)

    }

    private fun extractType(): EditType? {
        // The cast is to a nullable type, so an absent extra returns null instead of throwing, and
        // showFirstScreen then applies its default.
        return intent.getSerializableExtra(EXTRA_TYPE) as EditType?
    }


}
