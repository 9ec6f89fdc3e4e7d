/*
 * Hosts the user-profile screens in one fragment container and carries out the navigation requests
 * those fragments make. The companion's launch helpers put extras on the intent, and onCreate
 * reads them back on a fresh start to choose the first fragment. Subscriber-info and dots-map
 * screens are stacked inside this activity with a back stack and slide animations, while the other
 * requests go to the router. The extra keys are shared between the launch helpers and the extract
 * functions, so both sides must use the same constants.
 */
package com.milaren.app.presentation.usersProfile

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout

import androidx.fragment.app.Fragment

import com.app.basemodule.extensions.supportFragmentTransaction
import com.milaren.app.R
import com.milaren.app.data.enums.TabItemType
import com.milaren.app.domain.entity.RequestType
import com.milaren.app.domain.entity.posts.PostEntity
import com.milaren.app.domain.entity.posts.PostPreviewEntity
import com.milaren.app.domain.entity.profile.ProfileEntity
import com.milaren.app.domain.entity.usersStory.StoryOfUserEntity
import com.milaren.app.presentation.base.BaseCoreActivity
import com.milaren.app.presentation.base.WebViewActivity
import com.milaren.app.presentation.post.PostsPageType
import com.milaren.app.presentation.usersProfile.fragments.dots.DotsMapFragment
import com.milaren.app.presentation.usersProfile.fragments.subscribeinfo.UserSubscribeInfoFragment
import com.milaren.app.presentation.usersProfile.fragments.userprofile.UserProfileFragment
import com.milaren.app.presentation.usersProfile.interfaces.UserProfileNavController
import com.milaren.app.utils.SHOW_PROFILE_REQUEST_CODE

/**
 * Hosted fragments navigate through the UserProfileNavController methods below instead of starting
 * screens themselves.
 */
class UserProfileActivity : BaseCoreActivity(), UserProfileNavController {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragments_container)
        // Runs only on first creation; after recreation the fragment manager restores the
        // fragments already in the container, so adding the first one again would stack a
        // duplicate.
        if (savedInstanceState == null) showFirstFragment()
    }

    private fun showFirstFragment() {
        // Launches that pass a profile and tab land on the subscriber-info screen; the others open
        // the profile, where a missing or null user id (read back as -1) means the user's own. The
        // first screen is added without back stack or animation, so back closes the activity.
        if (!intent.hasExtra(EXTRA_TAB_TYPE)) changeFragment(
            UserProfileFragment.instance(
                extractUserId(),
                extractShowBackButton()
            )
        )
        else changeFragment(UserSubscribeInfoFragment.instance(extractProfile(), extractPosition()))
    }

    /**
     * Uses the same right_in/left_out pair as changeFragment's enter animation, so activity
     * transitions match the in-activity slides.
     */
    override fun enterPendingTransition() {
        overridePendingTransition(R.anim.right_in, R.anim.left_out)
    }

    /**
     * Mirrors changeFragment's pop animations, sliding back in the opposite direction.
     */
    override fun exitPendingTransition() {
        overridePendingTransition(R.anim.left_in, R.anim.right_out)
    }

    /**
     * Pushed with back stack and animation, so back returns to the profile underneath instead of
     * closing the activity.
     */
    override fun showSubscribersScreen(profileEntity: ProfileEntity?, position: TabItemType) {
        changeFragment(UserSubscribeInfoFragment.instance(profileEntity, position), true, true)
    }

    /**
     * Another user's profile goes through the router rather than being added to this container.
     */
    override fun showUsersScreen(fragment: Fragment, id: Long) {
        router.showUserProfileScreen(fragment, id)
    }

    override fun showWebViewScreen(params: WebViewActivity.Params) {
        router.showWebViewScreen(this, params)
    }

    override fun showVerifyPhoneScreen(fragment: Fragment) {
        router.showVerifyPhoneScreen(fragment)
    }

    override fun showLoginScreen() {
        router.showLoginScreen(this)
    }

    override fun showDialogScreen(chatId: Long, userId: Long?) {
        router.showDialogScreen(this, chatId, userId)
    }

    override fun showChangePasswordScreen() {
        router.showChangePasswordScreen(this)
    }

    override fun showBlockedUsersScreen() {
        router.showBlockedUsersScreen(this)
    }

    override fun showPagedRequestsScreen(hasFollowRequests: Boolean) {
        router.showPagedRequestsScreen(this, hasFollowRequests)
    }

    override fun showFollowRequestsScreen(type: RequestType) {
        router.showRequestsScreen(this, type)
    }

    override fun showDraftsScreen(isPosts: Boolean) {
        router.showDraftsScreen(this, isPosts)
    }

    override fun showEditPostsScreen(fragment: Fragment) {
        router.showEditPostsScreen(fragment)
    }

    override fun showEditDefaultLocationScreen() {
        router.showEditDefaultLocationScreen(this)
    }

    override fun showAllowLocationScreen() {
        router.showEditAllowLocation(this)
    }

    override fun showCreateStoryScreen() {
        router.showAddStoryScreen(this)
    }

    override fun showSelectCategoryFragment(fragment: Fragment) {
        router.showSelectCategoryScreen(fragment)
    }

    override fun showPostsViewerScreen(
        fragment: Fragment,
        items: ArrayList<PostPreviewEntity>,
        index: Int,
        userId: Long
    ) {
        // The page type is always PROFILE here, whatever fragment asks for the viewer.
        router.showPostViewerScreen(
            fragment,
            items,
            index,
            PostsPageType.PROFILE,
            userId
        )
    }

    /**
     * The overload for a single post passes no list, index or page type.
     */
    override fun showPostsViewerScreen(fragment: Fragment, item: PostEntity) {
        router.showPostViewerScreen(fragment, item)
    }

    override fun showEditProfile(fragment: Fragment) {
        router.showEditProfile(fragment)
    }

    override fun showPrivacySettingsScreen(fragment: Fragment) {
        router.showEditProfilePrivacy(fragment)
    }

    /**
     * Stacked on top like the subscriber screen, so back returns to the previous fragment.
     */
    override fun showDotsScreen(id: Long?, city: String?) {
        changeFragment(DotsMapFragment.instance(id, city), true, true)
    }

    override fun showVerifyScreen(isPhone: Boolean) {
        router.showVerifyScreen(this, isPhone)
    }

    override fun showFindFriendsScreen(fragment: Fragment) {
        router.showFindFriendsScreen(fragment)
    }

    override fun showStoriesViewerScreen(fragment: Fragment, stories: ArrayList<StoryOfUserEntity>) {
        router.showStoriesViewerScreen(fragment, stories)
    }

    /**
     * Uses add rather than replace, so earlier fragments stay in the container under the new one
     * and become visible again when the back stack pops.
     */
    private fun changeFragment(
        fragment: Fragment,
        addToBackStack: Boolean = false,
        withAnimation: Boolean = false
    ) {
        supportFragmentTransaction {
            // The back-stack entry is named after the fragment's tag, which is null for a fragment
            // not yet added, so these entries are unnamed.
            if (addToBackStack) addToBackStack(fragment.tag)
            if (withAnimation)
                // Enter, exit, pop-enter and pop-exit in that order, so popping plays the reverse
                // slide.
                setCustomAnimations(
                    R.anim.right_in,
                    R.anim.left_out,
                    R.anim.left_in,
                    R.anim.right_out
                )
            // The view lookup only yields the container id, and it needs setContentView to have
            // run first, which onCreate does before any fragment is shown.
            add(findViewById<FrameLayout>(R.id.fragmentContainer).id, fragment)
        }
    }

    companion object {
        /**
         * A null userId is stored as-is; the profile fragment then gets -1 from extractUserId.
         */
        fun launch(context: Context, userId: Long?, showBackButton: Boolean) {
            Intent(context, UserProfileActivity::class.java)
                .putExtra(EXTRA_USER_ID, userId)
                .putExtra(EXTRA_SHOW_BACK_BUTTON, showBackButton)
                .let { context.startActivity(it) }
        }

        /**
         * The tab type put here makes the subscriber-info branch run.
         */
        fun launch(context: Context, profileEntity: ProfileEntity?, position: TabItemType) {
            Intent(context, UserProfileActivity::class.java)
                .putExtra(EXTRA_PROFILE, profileEntity)
                .putExtra(EXTRA_TAB_TYPE, position)
                .let { context.startActivity(it) }
        }

        /**
         * Opens the profile for a result to the calling fragment and always shows the back button,
         * unlike launch, where the caller chooses.
         */
        fun launchForResult(fragment: Fragment, userId: Long?) {
            Intent(fragment.context,
                UserProfileActivity::class.java)
                .putExtra(EXTRA_USER_ID, userId)
                .putExtra(EXTRA_SHOW_BACK_BUTTON, true)
                .let {
                    // request code for opening a user profile
                    fragment.startActivityForResult(it, SHOW_PROFILE_REQUEST_CODE)
                }
        }

        /**
         * Public, so other code can read or write these extras directly.
         */
        const val EXTRA_USER_ID = "userId"
        const val EXTRA_SHOW_BACK_BUTTON = "isSeen"
        /**
         * Private, since only the profile-and-tab launch writes them.
         */
        private const val EXTRA_PROFILE = "extraProfile"
        private const val EXTRA_TAB_TYPE = "extraTabType"
    }

    /**
     * The -1 default covers both a missing extra and a stored null.
     */
    private fun extractUserId() = intent.getLongExtra(EXTRA_USER_ID, -1)
    private fun extractShowBackButton() = intent.getBooleanExtra(EXTRA_SHOW_BACK_BUTTON, false)
    /**
     * The profile cast allows null, but the tab cast below does not; that holds only because
     * showFirstFragment reads the tab after checking the extra is present.
     */
    private fun extractProfile(): ProfileEntity? = intent.getSerializableExtra(EXTRA_PROFILE) as ProfileEntity?
    private fun extractPosition(): TabItemType = intent.getSerializableExtra(EXTRA_TAB_TYPE) as TabItemType
}
