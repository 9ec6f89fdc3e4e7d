/*
 * Shows a user's profile, either the signed-in user's own or someone else's, as a three-column
 * grid list driven by an epoxy controller. The fragment acts as the presenter's view. It asks for
 * the profile on every resume and after each upload-finished broadcast, then forwards the profile,
 * posts, drafts and status callbacks it receives to the controller. Whether the profile is the
 * user's own comes from comparing the stored profile id with the id in the arguments. That choice
 * picks the menu, the analytics screen name and what the controller is told. Navigation happens
 * only when the host activity implements the navigation interface; otherwise those taps do
 * nothing.
 */
package com.milaren.app.presentation.usersProfile.fragments.userprofile

import android.app.Activity
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.View
import android.widget.PopupMenu
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.basemodule.extensions.lock
import com.app.basemodule.extensions.manageVisibility
import com.app.basemodule.extensions.toastColored
import com.app.basemodule.extensions.unlock
import com.app.basemodule.utils.EMailSender
import com.milaren.app.R
import com.milaren.app.data.enums.TabItemType
import com.milaren.app.data.enums.isFollowed
import com.milaren.app.data.prefs.LoginSettingsStorage
import com.milaren.app.data.storage.providers.HomeProvider
import com.milaren.app.data.storage.providers.ProfileProvider
import com.milaren.app.domain.entity.BusinessCategoryEntity
import com.milaren.app.domain.entity.DraftEntity
import com.milaren.app.domain.entity.posts.PostPreviewEntity
import com.milaren.app.domain.entity.profile.ProfileEntity
import com.milaren.app.domain.entity.usersStory.StoryOfUserEntity
import com.milaren.app.presentation.base.BaseScrollableFragment
import com.milaren.app.presentation.base.WebViewActivity
import com.milaren.app.presentation.dialog.InfoDialog
import com.milaren.app.presentation.dialog.ProfileMenuDialog
import com.milaren.app.presentation.usersProfile.fragments.userprofile.epoxy.UserProfileController
import com.milaren.app.presentation.usersProfile.fragments.userprofile.mvp.UserProfilePresenter
import com.milaren.app.presentation.usersProfile.fragments.userprofile.mvp.UserProfileScreen
import com.milaren.app.presentation.usersProfile.interfaces.UserProfileNavController
import com.milaren.app.utils.EDIT_POSTS_REQUEST_CODE
import com.milaren.app.utils.POST_VIEWER_REQUEST_CODE
import com.milaren.app.utils.SELECT_PROFILE_TYPE_REQUEST_CODE
import com.milaren.app.utils.receivers.UploadContentReceiver
import com.google.gson.Gson

class UserProfileFragment : BaseScrollableFragment(), UserProfileScreen.View {
    /**
     * Built once and reused, so every opening of the own-profile menu dialog gets the same
     * listener instance.
     */
    private val menuClickListener by lazy { getProfileMenuClickListener() }
    override val layoutRes: Int = R.layout.fragment_profile

    /**
     * Shared with the presenter. It also supplies the stored own profile used by isMyProfile and
     * extraUserId, and its profile info is deleted on logout.
     */
    private val profileProvider by lazy { ProfileProvider(requireContext(), Gson()) }
    /**
     * Used only to record the page a new story is started from.
     */
    private val provider by lazy { HomeProvider(requireContext(), Gson()) }
    private val controller by lazy { UserProfileController(resources) }
    /**
     * Built lazily on first use, which is the onAttach call in onViewCreated, with this fragment
     * as its view.
     */
    private val presenter: UserProfileScreen.Presenter by lazy { UserProfilePresenter(this, profileProvider) }

    /**
     * Stays non-null once registered, so a recreated view does not register a second receiver.
     */
    private var uploadContentReceiver: UploadContentReceiver? = null

    /**
     * Ties observers to the view's lifecycle, which ends before the fragment's own when the view
     * is destroyed.
     */
    override val lifecycleOwner: LifecycleOwner
        get() = viewLifecycleOwner

    /**
     * False when no own profile is stored. Example: a stored id of 7 with a fragment opened for
     * user 7 gives true; opened for user 9 it gives false.
     */
    private val isMyProfile: Boolean
        get() {
            val usersProfile = profileProvider.usersProfile ?: return false
            val userId: Long = extraUserId()!!
            return usersProfile.id == userId
        }

    /**
     * Null when the host activity doesn't implement the interface, and then every navigation call
     * below is skipped.
     */
    val navController: UserProfileNavController?
        get() = activity as? UserProfileNavController

    /**
     * The list and its click listener are set up before the presenter attaches, so any data pushed
     * on attach finds the controller ready.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUi()
        setupClickListener()
        presenter.onAttach()
        initReceiver()
    }

    /**
     * The profile is reloaded on every return to the screen so changes made elsewhere show up; the
     * model rebuild first redraws what the controller already holds.
     */
    override fun onResume() {
        super.onResume()
        controller.requestModelBuild()
        presenter.loadUsersProfile(extraUserId()!!)
        // The analytics screen name depends on whether the profile shown is the user's own.
        sendScreenAnalytics(if (isMyProfile) "My_profile" else "User_profile", "Profile")
    }

    /**
     * Listens for the content-uploaded broadcast so the profile refreshes once an upload finishes;
     * the null check keeps this to a single registration.
     */
    private fun initReceiver() {
        if (uploadContentReceiver != null) return
        uploadContentReceiver = UploadContentReceiver()
        uploadContentReceiver?.setOnReceiveListener(getUploadContentListener())

        val filter = IntentFilter()
        filter.addAction("milaren.action.content.uploaded")

        context?.registerReceiver(uploadContentReceiver, filter)
    }

    private fun getUploadContentListener(): UploadContentReceiver.UploadContentListener =
        object : UploadContentReceiver.UploadContentListener {
            override fun onUploadStarted() {
            }

            // Reloads the same profile that onResume loads.
            override fun onUploadFinished() {
                presenter.loadUsersProfile(extraUserId()!!)
            }
        }

    /**
     * Pairs with the registration made in initReceiver and runs before super.
     */
    override fun onDestroy() {
        uploadContentReceiver?.let {
            this.context?.unregisterReceiver(it)
        }

        super.onDestroy()
    }

    private fun setupUi() {
        setupRecycler()
        controller.setBackButtonVisible(extractShowBackButton())
    }

    /**
     * Later loads, such as paging, run without the progress indicator once a profile is in the
     * controller.
     */
    override fun showProgress(requestId: Int?) {
        if (mustShowProgress()) super.showProgress(requestId)
    }

    // Progress is only shown until the first profile has been loaded.
    private fun mustShowProgress(): Boolean = controller.userProfile == null

    override fun loadMore() {
        presenter.loadMore()
    }

    override fun clearPosts() = controller.clearPosts()

    override fun onFriendRequestSent() {
        context?.toastColored(R.string.friend_request_sent, R.color.colorAccent)
    }

    override fun onLocationRequested() {
        controller.onLocationStatusRequested()
    }

    override fun onLocationTrackingStopped() {
        controller.onLocationTrackingStopped()
    }

    override fun showDrafts(drafts: List<DraftEntity>) {
        controller.setDrafts(drafts)
    }

    override fun onFriendRequestCanceled() {
        controller.onFriendRequestCanceled()
    }

    /**
     * The controller's span lookup decides how many of the 3 columns each item takes. The
     * endless-scroll setup gets the same layout manager that is installed on the list.
     */
    private fun setupRecycler() {
        val gridLayoutManager = GridLayoutManager(context, POSTS_GRID_SPAN).apply {
            spanSizeLookup = controller.getSpanSizeLookup()
            // When the list is detached from the window, its child views go back to the recycled
            // pool.
            setRecycleChildrenOnDetach(true)
        }
        val rvUserProfile = requireView().findViewById<RecyclerView>(R.id.rvUserProfile)
        setupEndlessScrollListener(gridLayoutManager, rvUserProfile)

        rvUserProfile.apply {
            layoutManager = gridLayoutManager
            adapter = controller.getAdapter()
        }
    }

    /**
     * Handles the own-profile menu dialog. Logout goes to the presenter and report issue opens a
     * support email; the other items open screens through the navigation controller.
     */
    private fun getProfileMenuClickListener(): ProfileMenuDialog.Listener =
        object : ProfileMenuDialog.Listener {
            override fun onLogoutClicked() {
                presenter.deleteProfileInformation()
            }

            // Terms and policy both open the web view screen with a page address and a title
            // resource.
            override fun onTermsClicked() {
                navController?.showWebViewScreen(
                    WebViewActivity.Params(
                        "https://api.app.example/terms.html",
                        R.string.terms_of_service_text
                    )
                )
            }

            override fun onPolicyClicked() {
                navController?.showWebViewScreen(
                    WebViewActivity.Params(
                        "https://api.app.example/privacy.html",
                        R.string.privacy_policy_text
                    )
                )
            }

            override fun onReportIssueClicked() {
                EMailSender.send(
                    requireActivity(),
                    EMailSender.Params(
                        arrayOf("support@mail.example"),
                        getString(R.string.mail_subject_issue_text)
                    )
                )
            }

            override fun onPrivacySettingsClicked() {
                navController?.showPrivacySettingsScreen(this@UserProfileFragment)
            }

            override fun onChangeDefaultLocationClicked() {
                navController?.showEditDefaultLocationScreen()
            }

            override fun onChangePasswordClicked() {
                navController?.showChangePasswordScreen()
            }

            override fun onProfAccountClicked() {
                navController?.showSelectCategoryFragment(this@UserProfileFragment)
            }

            override fun onAllowLocationClicked() {
                navController?.showAllowLocationScreen()
            }

            override fun onEditProfileClicked() {
                navController?.showEditProfile(this@UserProfileFragment)
            }

            override fun onBlockedUsersClicked() {
                navController?.showBlockedUsersScreen()
            }
        }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled results are ignored, so a category screen closed without a choice changes
        // nothing.
        if (resultCode != Activity.RESULT_OK) return

        // 105: profile category selected; 107 and 111: posts changed or deleted
        when (requestCode) {
            SELECT_PROFILE_TYPE_REQUEST_CODE -> {
                // A missing intent or extra yields null, and the presenter then gets a null
                // category name.
                val item = data?.getSerializableExtra("selectedProfileType")
                        as BusinessCategoryEntity?

                presenter.updateProfileCategory(item?.name)
            }
            // The post viewer and the post editor both report removed posts through the same
            // handler.
            POST_VIEWER_REQUEST_CODE, EDIT_POSTS_REQUEST_CODE -> {
                onPostsDeleteResult(data)
            }
        }
    }

    /**
     * Reads the removed post ids, which may be null, and lets the presenter drop them. The
     * placeholder is then marked as not private and shown only if the controller's post list is
     * empty at that moment.
     */
    private fun onPostsDeleteResult(data: Intent?) {
        val postIds = data?.getLongArrayExtra("extra.posts")

        presenter.removePosts(postIds)
        manageEmptyState(false, controller.posts.isEmpty())
    }

    override fun onUserBlocked() {
        activity?.onBackPressed()
    }

    /**
     * Stops the socket and the location service, clears the stored profile and login state, then
     * opens login; onTokenDelete runs the same sequence.
     */
    override fun onLoggedOut() {
        app().stopSocket()
        app().stopLocationService()

        profileProvider.deleteProfileInfo()
        LoginSettingsStorage.instance.logout()

        navController?.showLoginScreen()
    }

    /**
     * Stories requested by an avatar tap through loadProfileStories are opened here.
     */
    override fun showStories(list: ArrayList<StoryOfUserEntity>) {
        navController?.showStoriesViewerScreen(this, list)
    }

    private fun setupClickListener() {
        controller.setListener(object : UserProfileController.Listener {
            // Passes all current controller items, the tapped position and the profile's user id
            // to the posts viewer.
            override fun onLatestPostItemClicked(position: Int) {
                navController?.showPostsViewerScreen(
                    this@UserProfileFragment,
                    controller.getItems(),
                    position,
                    extraUserId()!!
                )
            }

            override fun onBackClicked() {
                activity?.onBackPressed()
            }

            // Uses the flag the controller supplies, not the isMyProfile property.
            override fun onMenuClicked(isMyProfile: Boolean) {
                showMenu(isMyProfile)
            }

            override fun onUserAvatarClicked() {
                presenter.loadProfileStories()
            }

            override fun onBellsClicked() {
                // Without a loaded user, or a user without an id, the tap is ignored.
                val userEntity = presenter.getUserEntity() ?: return
                val userId = userEntity.id ?: return

                // Toggles following: an already followed user is removed from followers, otherwise
                // added.
                if (userEntity.followingFollowed.isFollowed()) {
                    presenter.removeUserFromFollowers(userId)
                } else {
                    presenter.addUserToFollowers(userId)
                }
            }

            // Taps carrying a null user id are ignored here and in the next two handlers.
            override fun onLocationRequestClicked(userId: Long?) {
                userId?.let {
                    presenter.sendRequestLocation(userId)
                }
            }

            override fun onStopTrackingLocationClicked(userId: Long?) {
                userId?.let {
                    presenter.stopTrackingLocation(userId)
                }
            }

            override fun removeFriendRequestClicked(userId: Long?) {
                userId?.let {
                    presenter.removeFriendRequest(it)
                }
            }

            override fun onChatWithUserClicked(userId: Long?) {
                // The userId argument is not passed on to the presenter.
                presenter.initChat()
            }

            override fun onFollowersClicked() {
                // The tapped container is locked before the followers tab opens, the same as the
                // followings and dots handlers below.
                val view = requireView().findViewById<View>(R.id.containerFollowersProfile)
                view.lockView()

                navController?.showSubscribersScreen(
                    presenter.getUserEntity(),
                    TabItemType.FOLLOWERS
                )
            }

            override fun onFollowingsClicked() {
                val view = requireView().findViewById<View>(R.id.containerFollowingProfile)
                view.lockView()

                navController?.showSubscribersScreen(
                    presenter.getUserEntity(),
                    TabItemType.FOLLOWING
                )
            }

            override fun onDotClicked() {
                val view = requireView().findViewById<View>(R.id.containerDotsProfile)
                view.lockView()

                navController?.showSubscribersScreen(
                    presenter.getUserEntity(),
                    TabItemType.DOTS
                )
            }

            override fun onVerifyClicked(isPhone: Boolean) {
                navController?.showVerifyScreen(isPhone)
            }

            override fun onDraftsClicked(isPostsClicked: Boolean) {
                navController?.showDraftsScreen(isPostsClicked)
            }

            override fun onCreateStoryClicked() {
                showCreateStoryScreen()
            }

            override fun onEditPostsClicked() {
                navController?.showEditPostsScreen(this@UserProfileFragment)
            }
        })
    }

    private fun showCreateStoryScreen(
    ) {
        // Records the profile page as the origin before the story screen opens.
        provider.pageIdContentCreatedFrom = R.id.navProfile
        navController?.showCreateStoryScreen()
    }

    // Blocks repeated taps on the view for half a second.
    private fun View.lockView() {
        lock()
        // Handler() with no arguments binds to the calling thread's looper, so the unlock runs on
        // that thread after 500 ms.
        Handler().postDelayed({ unlock() }, 500L)
    }

    /**
     * The own profile gets the full menu dialog; other users get a popup anchored at the menu
     * icon.
     */
    private fun showMenu(isMyProfile: Boolean) {
        if (isMyProfile) {
            showMenuDialog()
        } else {
            val popup = PopupMenu(context, requireView().findViewById(R.id.imgProfileMenu), Gravity.END)
            popup.inflate(R.menu.menu_profile)

            // A profile not yet loaded counts as not blocked, so the popup then offers blocking.
            val isUserBlocked = presenter.getUserEntity()?.isUserBlocked ?: false

            // Exactly one of block and unblock is visible, chosen by the current blocked state.
            popup.menu.findItem(R.id.menuBlockUser).isVisible = !isUserBlocked
            popup.menu.findItem(R.id.menuUnBlockUser).isVisible = isUserBlocked

            popup.setOnMenuItemClickListener { item ->
                when (item.itemId) {
                    R.id.menuBlockUser -> {
                        showBlockUserDialog()
                    }
                    // The subject is filled with the user's name and id; with no loaded user, both
                    // appear as the text null.
                    R.id.menuReportUser -> EMailSender.send(
                        requireActivity(),
                        EMailSender.Params(
                            arrayOf("support@mail.example"),
                            getString(
                                R.string.mail_subject_text,
                                presenter.getUserEntity()?.name,
                                presenter.getUserEntity()?.id.toString()
                            )
                        )
                    )
                    R.id.menuUnBlockUser -> presenter.unBlockUser()
                }
                // Returning true marks every item click as handled.
                true
            }

            popup.show()
        }
    }

    /**
     * The dialog is tagged with its class name in the activity's fragment manager.
     */
    private fun showMenuDialog() {
        ProfileMenuDialog.instance(menuClickListener).show(
            requireActivity().supportFragmentManager,
            ProfileMenuDialog::class.java.simpleName
        )
    }

    private fun showBlockUserDialog() {
        // Only the positive button blocks the user; the negative button is given no action.
        InfoDialog.instance()
            .setTitle(getString(R.string.block_user))
            .setMessage(getString(R.string.dialog_block_user_message))
            .setNegativeButton(getString(R.string.cancel))
            .setPositiveButton(getString(R.string.yes)) { presenter.blockUser() }
            .show(requireActivity().supportFragmentManager, InfoDialog::class.java.simpleName)
    }

    override fun onTokenDelete() {
        app().stopSocket()
        app().stopLocationService()

        profileProvider.deleteProfileInfo()
        LoginSettingsStorage.instance.logout()

        navController?.showLoginScreen()
    }

    override fun showUsersProfile(userProfile: ProfileEntity) {
        // Each profile update also refreshes the activity result, so the host can hand back the
        // latest profile under extraProfile.
        controller.setProfile(userProfile, isMyProfile)
        setActivityResult(userProfile)
    }

    // A user id of -1 stands for the current user's own profile.
    override fun extraUserId(): Long? {
        // Example: instance() stores -1, so the stored own profile id is returned; instance(42)
        // returns 42.
        val id = arguments?.getLong(EXTRA_USER_ID) ?: -1L
        return if (id == -1L) profileProvider.usersProfileId else id
    }

    /**
     * Shows the back button when there are no arguments.
     */
    private fun extractShowBackButton() = arguments?.getBoolean("isSeen") ?: true

    private fun setActivityResult(profile: ProfileEntity) {
        val intent = Intent().putExtra("extraProfile", profile)
        activity?.setResult(Activity.RESULT_OK, intent)
    }

    override fun showUserLatestPosts(items: List<PostPreviewEntity>) {
        controller.addPosts(items)
    }

    /**
     * Example: isPrivate true hides the image and shows the private text; false shows the image
     * with the no-posts text. Whether the whole placeholder shows depends on isVisible alone.
     */
    override fun manageEmptyState(isPrivate: Boolean, isVisible: Boolean) {
        val view = requireView().findViewById<View>(R.id.imgEmpty)
        view.manageVisibility(!isPrivate)

        requireView().findViewById<AppCompatTextView>(R.id.tvEmpty)
            .setText(if (isPrivate) R.string.this_is_private else R.string.no_posts_here_text)

        requireView().findViewById<View>(R.id.containerEmptyPosts)
            .manageVisibility(isVisible)
    }

    override fun onChatInit(chatId: Long, userId: Long?) {
        // A null user id becomes -1 and fails the check, so the dialog screen opens only for an id
        // of 0 or more.
        if ((userId ?: -1) >= 0) navController?.showDialogScreen(chatId, userId)
    }

    companion object {
        const val EXTRA_USER_ID = "userId"
        private const val POSTS_GRID_SPAN = 3

        /**
         * The defaults give the own profile (-1) with a back button; the flag is stored under
         * isSeen, which extractShowBackButton reads.
         */
        fun instance(userId: Long = -1, showBackButton: Boolean = true): UserProfileFragment {
            val fragment = UserProfileFragment()
            fragment.arguments = Bundle().apply {
                putLong(EXTRA_USER_ID, userId)
                putBoolean("isSeen", showBackButton)
            }
            return fragment
        }
    }
}
