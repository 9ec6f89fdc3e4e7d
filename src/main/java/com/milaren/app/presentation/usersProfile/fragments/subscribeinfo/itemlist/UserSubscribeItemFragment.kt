/*
 * Shows one searchable, paged tab of profiles on a user's profile screen (followers, following and
 * similar) as the View half of an MVP pair with UserSubscribeItemPresenter. instance() stores the
 * user id and tab type in the arguments and keeps a callback in a field, and the lazily built
 * controller and presenter both read those arguments. onViewCreated attaches the presenter, binds
 * the recycler to the controller's adapter with endless scrolling, and routes row events either to
 * the presenter (chat, removals, stories) or to the host activity's UserProfileNavController.
 * Presenter results come back through the View overrides, and the owner's callback receives a
 * profile on subscribe clicks or null after actions that may change the list.
 */
package com.milaren.app.presentation.usersProfile.fragments.subscribeinfo.itemlist

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.basemodule.extensions.hide
import com.app.basemodule.extensions.hideKeyBoard
import com.app.basemodule.extensions.hideKeyBord
import com.app.basemodule.extensions.isRecyclerViewAttach
import com.app.basemodule.extensions.manageVisibility
import com.app.basemodule.extensions.onClick
import com.app.basemodule.extensions.show
import com.milaren.app.R
import com.milaren.app.data.enums.TabItemType
import com.milaren.app.data.storage.providers.ProfileProvider
import com.milaren.app.domain.entity.profile.ProfileEntity
import com.milaren.app.domain.entity.usersStory.StoryOfUserEntity
import com.milaren.app.presentation.base.BaseScrollableFragment
import com.milaren.app.presentation.dialog.InfoDialog
import com.milaren.app.presentation.usersProfile.fragments.subscribeinfo.epoxy.UserSubscribersController
import com.milaren.app.presentation.usersProfile.fragments.subscribeinfo.mvp.UserSubscribeItemPresenter
import com.milaren.app.presentation.usersProfile.fragments.subscribeinfo.mvp.UserSubscribeItemScreen
import com.milaren.app.presentation.usersProfile.interfaces.UserProfileNavController
import com.milaren.app.utils.ACTION_OPEN_APP_SETTINGS_REQUEST_CODE
import com.milaren.app.utils.SEARCHING_FILTERS_REQUEST_CODE
import com.milaren.app.utils.SHOW_PROFILE_REQUEST_CODE
import com.milaren.app.utils.STORY_VIEWER_REQUEST_CODE
import com.milaren.app.utils.extensions.openAppSettings
import com.milaren.app.utils.permissions.PermissionsHelper
import com.google.gson.Gson
import com.tbruyelle.rxpermissions2.Permission
import io.reactivex.Observable
import kotlinx.android.synthetic.main.fragment_user_subscribe_info.*
import java.util.ArrayList

class UserSubscribeItemFragment : BaseScrollableFragment(),
    UserSubscribeItemScreen.View {

    override val layoutRes = R.layout.fragment_user_subscribe_info
    /**
     * Built on first use around this fragment, so contacts permission requests are issued through
     * it.
     */
    private val permissionHelper by lazy {
        PermissionsHelper(this)
    }

    /**
     * Set only by instance(); a fragment created any other way keeps null, which is why every call
     * site uses a safe call.
     */
    private var onSubscribeButtonClick: ((ProfileEntity?) -> Unit)? = null

    private val profileProvider: ProfileProvider by lazy {
        ProfileProvider(requireContext(), Gson())
    }

    /**
     * Reads the tab type from the arguments, so it must not be touched before instance() has
     * filled them; isMyFollowers is true only for the FOLLOWERS tab.
     */
    private val controller: UserSubscribersController by lazy {
        val isMyFollowers = extractType() == TabItemType.FOLLOWERS
        UserSubscribersController(resources, profileProvider, isMyFollowers)
    }

    /**
     * Shares the same profileProvider as the controller and receives this fragment as its View.
     */
    private val presenter: UserSubscribeItemScreen.Presenter by lazy {
        UserSubscribeItemPresenter(this, profileProvider)
    }

    companion object {
        private const val TAG = "UserSubscribeItemFragment"

        /**
         * @param type of list
         */
        fun instance(
            userId: Long?,
            type: TabItemType,
            callback: ((ProfileEntity?) -> Unit)?
        ): UserSubscribeItemFragment {
            return UserSubscribeItemFragment().apply {
                onSubscribeButtonClick = callback
                arguments = Bundle().apply {
                    // A null userId is simply not stored, so extractProfileId() then gets
                    // Bundle.getLong's default of 0 rather than null.
                    userId?.let { putLong("userId", it) }
                    putSerializable("extraTabType", type)
                }

            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter is attached before initViews() and initListeners() run.
        presenter.onAttach()

        initViews()
        initListeners()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored; only RESULT_OK reaches the request-code switch.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                SEARCHING_FILTERS_REQUEST_CODE -> handleFindFriendResult()
                // Null tells the owner something may have changed without naming a profile.
                STORY_VIEWER_REQUEST_CODE -> onSubscribeButtonClick?.invoke(null)

                SHOW_PROFILE_REQUEST_CODE -> onSubscribeButtonClick?.invoke(null)
            }
        }

    }

    override fun showProgress(requestId: Int?) {
        // Progress is shown only while the list is empty, so loads of later pages add rows without
        // covering the list.
        if (mustShowProgress()) {
            super.showProgress(requestId)
        }
    }

    private fun mustShowProgress() = controller.items.isEmpty()

    private fun handleFindFriendResult() {
        onSubscribeButtonClick?.invoke(null)
        // After finding friends the owner is notified and the list is cleared and reloaded.
        updateProfiles()
    }

    override fun onPause() {
        super.onPause()
        activity?.hideKeyBoard()
    }


    private fun initListeners() {
        initProfileListeners()
        btnFindFriends.onClick { onFindFriendsClicked() }
    }

    private fun initProfileListeners() {
        controller.setListener(object : UserSubscribersController.Listener {
            override fun onSubscribeButtonClick(profile: ProfileEntity) {
                this@UserSubscribeItemFragment.onSubscribeButtonClick?.invoke(profile)
            }

            override fun onProfileClick(userId: Long?) {
                // Rows with no user id are ignored for every id-based action below.
                userId?.let { navController?.showUsersScreen(this@UserSubscribeItemFragment, it) }
            }

            override fun onChatClick(userId: Long?) {
                userId?.let { presenter.initChat(it) }
            }

            override fun onRemoveFromSubscribersClick(userId: Long?) {
                userId?.let { presenter.removeFromSubscribers(it) }
            }

            override fun removeFriendRequestClicked(userId: Long?) {
                userId?.let { presenter.removeFriendRequest(it) }
            }

            override fun onAvatarClicked(profile: ProfileEntity) {
                // The stories arrive later through showStories().
                presenter.loadStories(profile)
            }

        })
    }

    private fun onFindFriendsClicked() {
        // With permission already granted the find-friends screen opens at once; otherwise an
        // explanation dialog asks first.
        if (permissionHelper.isContactsPermissionGranted()) {
            navController?.showFindFriendsScreen(this)
        } else {
            showFindFriendsDialog()
        }
    }

    private fun showFindFriendsDialog() {
        InfoDialog.instance()
            .setMessage(getString(R.string.access_contacts_message))
            .setPositiveButton {
                permissionHelper.requestContactsPermission {
                    handleContactsPermissions(it)
                }
            }
            .setNegativeButton(getString(R.string.cancel))
            .show(requireActivity().supportFragmentManager, "InfoDialog")
    }

    /**
     * The default null permission limits this to the granted check; a denial where
     * shouldShowRequestPermissionRationale is false means the system will no longer ask, so the
     * user is sent towards the settings screen instead.
     */
    private fun handleContactsPermissions(permission: Permission? = null) {
        if (permissionHelper.isContactsPermissionGranted()) {
            navController?.showFindFriendsScreen(this)
        }
        permission?.let {
            if (!it.granted && !it.shouldShowRequestPermissionRationale) {
                showAlertDialog()
            }
        }
    }

    private fun showAlertDialog() {
        InfoDialog.instance()
            .setMessage(getString(R.string.go_to_settings))
            .setPositiveButton {
                // Opens the app settings with a request code and then goes back from the current
                // screen.
                activity?.openAppSettings(ACTION_OPEN_APP_SETTINGS_REQUEST_CODE)
                activity?.onBackPressed()
            }
            .show(requireActivity().supportFragmentManager, "InfoDialog")
    }

    private fun initViews() {
        setupScrollableViews()
        setupRecycler()

        searchView.searchEditText.clearFocus()
        searchView.searchEditText.hideKeyBord()
        // The find-friends button appears only on the viewer's own FOLLOWING tab.
        btnFindFriends.manageVisibility(isMyFollowingsFragment())
    }

    /**
     * From this fragment user can find new friends only
     * if this fragment - my followings showed as my profile
     *
     */
    private fun isMyFollowingsFragment(): Boolean {
        // extractProfileId() may be null or 0 here, and the result depends on how isUsersId treats
        // those values.
        return (profileProvider.isUsersId(extractProfileId())
            && extractType() == TabItemType.FOLLOWING)
    }

    private fun setupRecycler() {
        val layoutManager = LinearLayoutManager(context)
        // The base class's endless scroll listener is attached to rvInfo with this layout manager
        // and calls loadMore() near the end of the list.
        setupEndlessScrollListener(layoutManager, rvInfo)
        rvInfo.layoutManager = layoutManager
        rvInfo.adapter = controller.adapter
    }

    private fun setupScrollableViews() {
        rvInfo.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // On every scroll event the touch mode of the enclosing scrollable layout is reset
                // from isRecyclerViewAttach().
                layoutScrollable.setTouchMode(recyclerView.isRecyclerViewAttach())
            }
        })
    }

    override fun loadMore() {
        presenter.loadMore()
    }

    override fun showProfile(profiles: List<ProfileEntity>) {
        controller.setItems(profiles)
    }

    override fun clearList() {
        controller.clearItems()
    }

    override fun onChatInit(chatId: Long, userId: Long?) {
        navController?.showDialogScreen(chatId, userId)
    }

    /**
     * hideSearch true hides the search box; the empty-search text is shown either way.
     */
    override fun showSearchEmptyView(hideSearch: Boolean) {
        searchView.manageVisibility(!hideSearch)
        tvEmptySearch.show()
    }

    override fun removeUser(userId: Long) {
        controller.removeUser(userId)
        onSubscribeButtonClick?.invoke(null)
    }

    /**
     * Only the search box visibility changes here; tvEmpty and imgEmpty just get new content.
     */
    override fun showEmptyView(textRes: Int, imgRes: Int) {
        searchView.hide()
        imgEmpty.setImageResource(imgRes)
        tvEmpty.setText(textRes)
    }

    override fun onFriendRequestCanceled(userId: Long) {
        controller.onFriendRequestCanceled(userId)
    }

    override fun showStories(stories: ArrayList<StoryOfUserEntity>) {
        navController?.showStoriesViewerScreen(this, stories)
    }

    override fun hideEmptyView() {
        tvEmptySearch.hide()
        searchView.show()
    }

    private fun updateProfiles() {
        controller.clearItems()
        // The DOTS tab is cleared but never reloaded here.
        if (extractType() != TabItemType.DOTS) {
            presenter.reloadData()
        }
    }

    /**
     * Public so the owner can push a changed profile into the list; the flag passes whether this
     * is the viewer's own following tab.
     */
    fun updateProfile(profile: ProfileEntity) {
        controller.updateProfile(profile, isMyFollowingsFragment())
    }

    override fun observeTextChanges(): Observable<CharSequence> =
        searchView.textChanges

    /**
     * Returns null only when the fragment has no arguments at all.
     */
    override fun extractProfileId(): Long? {
        return arguments?.getLong("userId")
    }

    override fun extractType(): TabItemType {
        // Reads back the tab type that instance() stored under "extraTabType".
        return arguments?.getSerializable("extraTabType") as TabItemType
    }

    /**
     * Null when the host activity does not implement UserProfileNavController, which turns every
     * navigation call above into a no-op.
     */
    val navController: UserProfileNavController?
        get() = activity as? UserProfileNavController
}
