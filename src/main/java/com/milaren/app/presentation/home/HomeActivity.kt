/*
 * Hosts the main screen: a bottom tab bar over one container in which a single top-level fragment
 * is visible at a time. It forwards navigation requests from its fragments and from HomePresenter
 * to the router, or swaps the visible fragment. onCreate picks the first fragment from the launch
 * intent extras, wires up the tab bar and attaches the presenter. It then opens a chat or the
 * location-request screen, or else shows at most one of the tutorial, rate-us and default-location
 * popups. Upload broadcasts drive a progress banner, and while that banner is visible no new post
 * or story can be started.
 */
package com.milaren.app.presentation.home

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import com.app.basemodule.extensions.getFirstAppInstallTime
import com.app.basemodule.extensions.hide
import com.app.basemodule.extensions.hideAnim
import com.app.basemodule.extensions.hideKeyBoard
import com.app.basemodule.extensions.isVisible
import com.app.basemodule.extensions.manageVisibility
import com.app.basemodule.extensions.onClick
import com.app.basemodule.extensions.show
import com.app.basemodule.extensions.supportFragmentTransaction
import com.app.basemodule.presentation.base.BaseFragment
import com.milaren.app.MilaRenApplication
import com.milaren.app.R
import com.milaren.app.data.enums.TabItemType
import com.milaren.app.data.storage.providers.HomeProvider
import com.milaren.app.data.storage.providers.ProfileProvider
import com.milaren.app.domain.entity.ContentEntity
import com.milaren.app.domain.entity.RequestType
import com.milaren.app.domain.entity.posts.PostEntity
import com.milaren.app.domain.entity.posts.PostPreviewEntity
import com.milaren.app.domain.entity.profile.ProfileEntity
import com.milaren.app.domain.entity.search.PlaceTagEntity
import com.milaren.app.domain.entity.usersStory.StoryOfUserEntity
import com.milaren.app.presentation.base.BaseCoreActivity
import com.milaren.app.presentation.base.WebViewActivity
import com.milaren.app.presentation.chatsupdates.ChatsAndUpdatesFragment
import com.milaren.app.presentation.dialog.InfoDialog
import com.milaren.app.presentation.dialog.TutorialDialog
import com.milaren.app.presentation.home.enums.HomeMapMode
import com.milaren.app.presentation.home.enums.TabBarItems
import com.milaren.app.presentation.home.fragments.favorites.FavoritePlacesFragment
import com.milaren.app.presentation.home.fragments.home.HomeFragment
import com.milaren.app.presentation.home.mvp.contract.HomeScreen
import com.milaren.app.presentation.home.mvp.presenter.HomePresenter
import com.milaren.app.presentation.post.PostsPageType
import com.milaren.app.presentation.radar.fragments.map.RadarMapFragment
import com.milaren.app.presentation.usersProfile.fragments.userprofile.UserProfileFragment
import com.milaren.app.presentation.usersProfile.interfaces.UserProfileNavController
import com.milaren.app.utils.MediaFileHelper
import com.milaren.app.utils.SHOW_RATE_US_DIALOG_FIRST_TIME
import com.milaren.app.utils.SHOW_RATE_US_DIALOG_PERIOD
import com.milaren.app.utils.SHOW_TUTORIAL_DIALOG_PERIOD_MILLS
import com.milaren.app.utils.extensions.goToPlayMarket
import com.milaren.app.utils.receivers.UploadContentReceiver
import com.milaren.app.utils.worker.PushTokenWorker
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_main.*

class HomeActivity : BaseCoreActivity(), HomeScreen.View, HomeNavController, UserProfileNavController {

    // Created on first access, which is presenter.onAttach in onCreate; the tab listener set
    // earlier only captures it and does not call it.
    private val presenter: HomeScreen.Presenter by lazy { HomePresenter(this) }
    // Both providers hold the timestamps and flags that the popup checks read and write; they are
    // lazy, so each is built from the activity only on first use.
    private val provider: HomeProvider by lazy { HomeProvider(this, Gson()) }
    private val profileProvider: ProfileProvider by lazy { ProfileProvider(this, Gson()) }

    // Records the instance last passed to changeFragment; the tab handlers only test its type, so
    // it may be a fresh instance that was never added when an existing fragment with the same TAG
    // was reused.
    private var currentFragment: BaseFragment? = null
    private var uploadContentReceiver: UploadContentReceiver? = null
    // Remembers which map view the home tab last showed, so coming back to the home tab restores
    // the story, favorites or radar view; only the three flip-animated switches set it.
    private var currentMapMode: HomeMapMode = HomeMapMode.STORY

    override val lifecycleOwner: HomeActivity
        get() = this

    // Inflated on the first showChatsBadge call and kept afterward, even when it could not be
    // attached to the tab bar.
    private var badgeChatsView: View? = null

    // The first fragment is added directly here, not through the tab listener, which setupUi
    // installs only after setting the initial selection; the follow-up screens run after the
    // presenter is attached.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        showFirstFragment()
        setupUi()
        setupClickListener()
        presenter.onAttach()
        showNextScreenIfNeed()
        showWhatsNewScreenIfNeed()
        sendFirebasePushToken()
        initReceiver()
    }

    // Listens for upload broadcasts for the activity's whole life, and onDestroy unregisters it;
    // uploadContentListener is a property initialized at construction, so it is already set here
    // although it is declared further down.
    private fun initReceiver() {
        uploadContentReceiver = UploadContentReceiver().also {
            it.setOnReceiveListener(uploadContentListener)
        }

        val intentFilter = IntentFilter().apply {
            addAction("milaren.action.content.uploaded")
            addAction("milaren.action.content.uploading")
        }
        registerReceiver(uploadContentReceiver, intentFilter)
    }

    // The null check covers a destroy that happens before initReceiver has registered anything.
    override fun onDestroy() {
        uploadContentReceiver?.let {
            unregisterReceiver(it)
        }
        super.onDestroy()
    }

    // Receiver callbacks drive the progress banner: a start shows it, and a finish switches it to
    // the success state and fades it out.
    private val uploadContentListener = object : UploadContentReceiver.UploadContentListener {
        override fun onUploadStarted() {
            showContentProcessView()
        }

        override fun onUploadFinished() {
            hideContentProcessView()
        }
    }

    // The shown flag is stored at once, not when the screen opens, so leaving within the 2000 ms
    // delay still counts as shown.
    private fun showWhatsNewScreenIfNeed() {
        if (provider.needShowWhatsNewScreen()){
            provider.setWhatsNewScreenShowed()
            Handler().postDelayed({
                router.showWhatsNewScreen(this)
            }, 2000)
        }
    }

    // Runs on every resume, including the first: the socket service is initialized again and the
    // presenter is asked to observe the unread count once more.
    override fun onResume() {
        super.onResume()
        MilaRenApplication.instance.initSocketService()
        presenter.observeOnUpdateUnreadCount()
    }

    // An update launch opens the chats and updates fragment in its update mode; otherwise the page
    // id extra picks the fragment.
    private fun showFirstFragment() {
        val fragment = if (extractIsUpdate()) {
            ChatsAndUpdatesFragment.instance(true)
        } else {
            getFirstNavigationFragment()
        }
        changeFragment(fragment)
    }

    // navHome, navPosts and any unknown id fall back to HomeFragment; for example launch(context,
    // R.id.navProfile, null) starts on UserProfileFragment.
    private fun getFirstNavigationFragment(): BaseFragment {
        return when (extractInitPageId()) {
            R.id.navInbox -> ChatsAndUpdatesFragment.instance()
            R.id.navProfile -> UserProfileFragment.instance()
            else -> HomeFragment.instance()
        }
    }

    // Fetches the Firebase messaging token asynchronously and hands it to PushTokenWorker; a
    // failure is reported as an error message instead.
    private fun sendFirebasePushToken() {
        FirebaseMessaging.getInstance().token
            .addOnSuccessListener {
                PushTokenWorker.startWork(it)
            }
            .addOnFailureListener {
                showErrorMessage(it.message ?: "")
            }
    }

    // At most one follow-up per launch. A chat id other than -1 opens that chat. Otherwise a
    // location-request launch opens the request screen. Otherwise the popups are tried in the
    // order tutorial, rate-us, default location. Example: with both the tutorial and rate-us due,
    // only the tutorial appears. When no user id extra exists, -1 is passed on rather than null.
    private fun showNextScreenIfNeed() {
        if (extractChatId() != -1L) {
            showDialogScreen(extractChatId(), extractUserId())
        } else if (extractIsLocationRequest()) {
            // showRequestsPage opens the location screen on its requests page.
            router.showRequestLocationScreen(this, showRequestsPage = true)
        } else {
            if (mustShowTutorial()) {
                showTutorialDialog()
            } else if (mustShowRateUs()) {
                showRateUsDialog()
            } else if (mustShowSelectDefaultLocation()) {
                showDefaultLocationDialog()
            }
        }
    }

    // The time is stored before the dialog shows, so pressing later or dismissing it still starts
    // the 24-hour wait in mustShowSelectDefaultLocation.
    private fun showDefaultLocationDialog() {
        provider.lastShowsTimeOfDefaultLocationDialog = System.currentTimeMillis()
        InfoDialog.instance()
            .setTitle(getString(R.string.default_location_dialog_title))
            .setMessage(getString(R.string.default_location_dialog_message))
            .setNegativeButton(getString(R.string.later))
            .setPositiveButton(getString(R.string.select)) {
                showEditDefaultLocationScreen()
            }
            .show(supportFragmentManager, "InfoDialog")
    }

    // A saved default location with a google_id ends these prompts; otherwise the prompt is due
    // again once more than a day has passed since it was last shown.
    private fun mustShowSelectDefaultLocation(): Boolean {
        val defaultLocation = profileProvider.defaultLocation

        if (defaultLocation?.google_id != null) {
            return false
        } else {
            val lastShows = provider.lastShowsTimeOfDefaultLocationDialog
            // 24 * 60 * 60 * 1000 = 86,400,000 ms, so a dialog last shown 25 hours ago is due and
            // one shown 23 hours ago is not.
            val dayToMillis = 24 * 60 * 60 * 1000L

            return (System.currentTimeMillis() - lastShows) > dayToMillis
        }
    }

    // Once the app is rated, never. If the dialog has been shown before (stored time above 0), it
    // is due every SHOW_RATE_US_DIALOG_PERIOD after the last showing. Before any showing, it is
    // due once SHOW_RATE_US_DIALOG_FIRST_TIME has passed since install.
    private fun mustShowRateUs(): Boolean {
        return if (provider.userHasRatedApp()) {
            false
        } else if (provider.lastShowsTimeOfRatingDialog > 0) {
            (System.currentTimeMillis() - provider.lastShowsTimeOfRatingDialog) > SHOW_RATE_US_DIALOG_PERIOD
        } else {
            (System.currentTimeMillis() - getFirstAppInstallTime()) > SHOW_RATE_US_DIALOG_FIRST_TIME
        }
    }

    // The time is recorded up front, so any outcome restarts the period; yes marks the app as
    // rated before opening the store, so the dialog stops whether or not the user actually rates.
    private fun showRateUsDialog() {
        provider.lastShowsTimeOfRatingDialog = System.currentTimeMillis()
        InfoDialog.instance()
            .setTitle(getString(R.string.rate_us_dialog_title))
            .setMessage(getString(R.string.rate_us_dialog_message))
            .setNegativeButton(getString(R.string.later))
            .setPositiveButton(getString(R.string.yes)) {
                provider.setUserHasRatedApp()
                goToPlayMarket()
            }
            .show(supportFragmentManager, "InfoDialog")
    }

    // Both conditions must hold: after Never the tutorial stops for good, and otherwise it comes
    // back at most once per SHOW_TUTORIAL_DIALOG_PERIOD_MILLS.
    private fun mustShowTutorial(): Boolean {
        val millisSinceTutorial = System.currentTimeMillis() - provider.lastSeenTutorialTimestamp
        return millisSinceTutorial > SHOW_TUTORIAL_DIALOG_PERIOD_MILLS && provider.isNeedShowTutorial
    }

    private fun showTutorialDialog() {
        sendScreenAnalytics("Tutorial_popup", "Home")
        TutorialDialog.instance()
            .setListener(object : TutorialDialog.Listener {
                override fun onShowClicked() {
                    router.showTutorialScreen(this@HomeActivity)
                }

                override fun onNeverClicked() {
                    provider.setTutorialFinished()
                }

            })
            .show(supportFragmentManager, "TutorialDialog")
        // Written right after show() is called, whatever the user later presses, so Show and a
        // plain dismissal both push the next prompt a full period away.
        provider.lastSeenTutorialTimestamp = System.currentTimeMillis()
    }

    // The explicit map switches use the flip animation and record the mode; the plain return to
    // the home tab in showHomeScreen uses a fade.
    override fun showHomeFragment() {
        currentMapMode = HomeMapMode.STORY
        changeFragment(HomeFragment.instance(), true)
    }

    override fun showDialogScreen(chatId: Long, userId: Long?) {
        router.showDialogScreen(this, chatId, userId)
    }

    override fun showFollowRequestsScreen(type: RequestType) {
        router.showRequestsScreen(this, type)
    }

    override fun showPagedRequestsScreen(hasFollowRequests: Boolean) {
        router.showPagedRequestsScreen(this, hasFollowRequests)
    }

    override fun showDraftsScreen(isPosts: Boolean) {
        router.showDraftsScreen(this, isPosts)
    }

    // Lists opened from here are always viewed with PostsPageType.PROFILE.
    override fun showPostsViewerScreen(fragment: Fragment, items: ArrayList<PostPreviewEntity>, index: Int, userId: Long) {
        router.showPostViewerScreen(fragment, items, index, PostsPageType.PROFILE, userId)
    }

    override fun showPostsViewerScreen(fragment: Fragment, item: PostEntity) {
        router.showPostViewerScreen(fragment, item)
    }

    override fun showVerifyScreen(isPhone: Boolean) {
        router.showVerifyScreen(this, isPhone)
    }

    override fun showNewChatScreen() {
        router.showNewChatScreen(this)
    }

    override fun showPinChatScreen(fragment: Fragment) {
        router.showPinChatScreen(fragment)
    }

    override fun showAllUsersScreen() {
        router.showAllUsersScreen(this)
    }

    override fun showFavoritesPlaceScreen() {
        currentMapMode = HomeMapMode.FAVORITE
        changeFragment(FavoritePlacesFragment.instance(), true)
    }

    override fun showDotsScreen(id: Long?, city: String?) {
        // Not Implemented
    }

    override fun showRadarScreen() {
        currentMapMode = HomeMapMode.RADAR
        changeFragment(RadarMapFragment.instance(), true)
    }

    override fun showFindFriendsScreen(fragment: Fragment) {
        router.showFindFriendsScreen(fragment)
    }

    override fun showRequestLocationScreen() {
        router.showRequestLocationScreen(this)
    }

    override fun showProfileScreen(userId: Long) {
        router.showUserProfileScreen(this, userId, true)
    }

    override fun showVerifyPhoneScreen(fragment: Fragment) {
        router.showVerifyPhoneScreen(fragment)
    }

    // A visible progress banner means an earlier upload is still being processed, so a second one
    // is refused.
    override fun showCreateStoryScreen() {
        if (layoutContentProgress.isVisible()) {
            showErrorMessage(R.string.wait_to_finish_previous_upload)
        } else {
            router.showAddStoryScreen(this)
        }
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

    override fun showSelectCategoryFragment(fragment: Fragment) {
        router.showSelectCategoryScreen(fragment)
    }

    override fun showChangePasswordScreen() {
        router.showChangePasswordScreen(this)
    }

    override fun showBlockedUsersScreen() {
        router.showBlockedUsersScreen(this)
    }

    override fun showStoriesViewerScreen(fragment: Fragment, stories: ArrayList<StoryOfUserEntity>, userId: Long?) {
        router.showStoriesViewerScreen(fragment, stories, userId)
    }

    override fun showPlaceInfoScreen(placeId: Long) {
        router.showPlaceInfoScreen(this, placeId)
    }

    override fun showClusterStoriesScreen(
        fragment: Fragment,
        stories: List<StoryOfUserEntity>
    ) {
        router.showClusterStoryScreen(fragment, stories)
    }

    override fun showPlacesTypesScreen(fragment: Fragment, placesTags: List<PlaceTagEntity>) {
        router.showPlacesTypesScreen(fragment, placesTags = placesTags)
    }

    override fun showSearchScreen(fragment: Fragment) {
        router.showSearchScreen(fragment)
    }

    override fun showUsersScreen(fragment: Fragment, userId: Long) {
        router.showUserProfileScreen(fragment, userId)
    }

    override fun showSubscribersScreen(profileEntity: ProfileEntity?, position: TabItemType) {
        router.showSubscribersScreen(this, profileEntity, position)
    }

    override fun showWebViewScreen(params: WebViewActivity.Params) {
        router.showWebViewScreen(this, params)
    }

    override fun showLoginScreen() {
        router.showLoginScreen(this)
    }

    // Returns null after hideContentProcessView has removed the extra, or when the activity was
    // launched without one.
    override fun extractContentEntity(): ContentEntity? {
         return intent.getParcelableExtra("content")
    }

    private fun setupUi() {
        initButtonNavigationView()
    }

    private fun setupClickListener() {
        btnAddPostStory.onClick {
            showAddPostScreenIfNeed()
        }
    }

    // Same upload guard as showCreateStoryScreen.
    private fun showAddPostScreenIfNeed() {
        if (layoutContentProgress.isVisible()) {
            showErrorMessage(R.string.wait_to_finish_previous_upload)
        } else {
            // The selected tab is stored before the add-post screen opens; it is the same kind of
            // tab id that launch(context, pageId, content) accepts.
            provider.pageIdContentCreatedFrom = navigationTabBar.selectedItemId
            router.showAddPostScreen(this)
        }
    }

    private fun initButtonNavigationView() {
        disableIconTintModeInNavBar()

        // Set before the listener is installed, so this initial selection is not reported to the
        // presenter; showFirstFragment has already added the starting fragment.
        navigationTabBar.selectedItemId = extractInitPageId()
        navigationTabBar.setOnNavigationItemSelectedListener {
            when (it.itemId) {
                R.id.navHome -> presenter.onTabBarClicked(TabBarItems.HOME)
                R.id.navInbox -> presenter.onTabBarClicked(TabBarItems.INBOX)
                R.id.navPosts -> {
                    // The posts item is never shown as selected,
                    // the click is only passed to the presenter
                    presenter.onTabBarClicked(TabBarItems.POSTS)
                    return@setOnNavigationItemSelectedListener false
                }
                R.id.navProfile -> presenter.onTabBarClicked(TabBarItems.PROFILE)
                else -> presenter.onTabBarClicked(TabBarItems.HOME)
            }
            // Returning true lets the tab bar mark the tapped item as selected.
            return@setOnNavigationItemSelectedListener true
        }
    }

    override fun preloadPostThumbs(thumbs: List<String>) {
        MediaFileHelper.preloadMediaToCache(this, thumbs)
    }

    // Only the exact text "0" hides the badge; "5", for example, shows it with that number.
    override fun showChatsBadge(notificationCounter: String) {
        if (badgeChatsView == null) {
            initBadgeView()
        }
        badgeChatsView?.findViewById<AppCompatTextView>(R.id.tvNotificationsCounter)?.text = notificationCounter
        badgeChatsView?.manageVisibility(notificationCounter != "0")
    }

    // Takes the tab bar's first child as the menu view and that view's child at index 3 as the
    // fourth item. With safe casts, a different view tree leaves the badge inflated but
    // unattached, and because badgeChatsView is then non-null it is never attached later.
    private fun initBadgeView() {
        val bottomNavigationMenuView = navigationTabBar.getChildAt(0) as? BottomNavigationMenuView
        val bottomNavigationItemView = bottomNavigationMenuView?.getChildAt(3) as? BottomNavigationItemView

        badgeChatsView = LayoutInflater.from(this)
            .inflate(R.layout.view_notification_badge, bottomNavigationMenuView, false)
            .also {
                // Inflating with the menu view as parent but without attaching gives layout params
                // sized from the badge layout; they are copied into FrameLayout params so gravity
                // and the two margins can be added.
                val itemLayoutParams = it.layoutParams
                FrameLayout.LayoutParams(itemLayoutParams).apply {
                    gravity = Gravity.CENTER_HORIZONTAL
                    topMargin = resources.getDimension(R.dimen.standard).toInt()
                    leftMargin = resources.getDimension(R.dimen.standard_10).toInt()

                    bottomNavigationItemView?.addView(it, this)
                }
            }
    }

    private fun disableIconTintModeInNavBar() {
        // A null tint list draws the menu icons in their own colors instead of tinting them by
        // selection state.
        navigationTabBar.itemIconTintList = null
    }

    // Does nothing while a HomeFragment is current; otherwise it restores the map view recorded in
    // currentMapMode with a fade. Example: after showRadarScreen and then the inbox tab, tapping
    // home brings back RadarMapFragment.
    override fun showHomeScreen() {
        if (currentFragment !is HomeFragment) {
            when (currentMapMode) {
                HomeMapMode.STORY -> changeFragment(HomeFragment.instance())
                HomeMapMode.FAVORITE -> changeFragment(FavoritePlacesFragment.instance())
                HomeMapMode.RADAR -> changeFragment(RadarMapFragment.instance())
            }
        }
    }

    override fun showPostsScreen(list: List<PostPreviewEntity>) {
        router.showPostViewerScreen(this, list)
    }

    override fun showInboxScreen() {
        // Skips the swap when this section is already current, so repeated taps do not reload it.
        if (currentFragment !is ChatsAndUpdatesFragment) {
            changeFragment(ChatsAndUpdatesFragment.instance())
        }
    }

    override fun showProfileScreen() {
        if (currentFragment !is UserProfileFragment) {
            // Shown from the tab without a back button.
            changeFragment(UserProfileFragment.instance(showBackButton = false))
        }
    }

    override fun showEditProfile(fragment: Fragment) {
        router.showEditProfile(fragment)
    }

    override fun showPrivacySettingsScreen(fragment: Fragment) {
        router.showEditProfilePrivacy(fragment)
    }

    override fun showStoriesViewerScreen(fragment: Fragment, stories: ArrayList<StoryOfUserEntity>) {
        router.showStoriesViewerScreen(fragment, stories)
    }

    // Swaps the visible top-level fragment without replacing any. The current primary navigation
    // fragment is hidden. A fragment already in the manager under the same TAG is shown again and
    // resumed by hand, because hide and show do not resume it. Only when none exists is the passed
    // instance added to frameContainer. Marking the result as primary navigation fragment lets the
    // next call find and hide it.
    private fun changeFragment(fragment: BaseFragment, withFlipAnimation: Boolean = false) {
        currentFragment = fragment
        supportFragmentTransaction {
            if (withFlipAnimation) {
                setCustomAnimations(
                    R.animator.card_flip_right_in,
                    R.animator.card_flip_right_out,
                    R.animator.card_flip_left_in,
                    R.animator.card_flip_left_out
                )
            } else {
                setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out)
            }

            if (supportFragmentManager.primaryNavigationFragment != null) {
                hide(supportFragmentManager.primaryNavigationFragment!!)
            }

            var isExistingFragment = true
            // When a fragment with this TAG exists, the passed instance is discarded and the
            // existing one is reused.
            var mainFragment = supportFragmentManager.findFragmentByTag(fragment.TAG)
            if (mainFragment == null || fragment.tag == "FavoritePlacesFragment") {
                isExistingFragment = false
                mainFragment = fragment
            }

            if (isExistingFragment) {
                show(mainFragment)
                mainFragment.onResume()
            } else {
                add(R.id.frameContainer, mainFragment, fragment.TAG)
            }

            setPrimaryNavigationFragment(mainFragment)
            setReorderingAllowed(true)
        }

        hideKeyBoard()
    }

    // While the banner is in this state, showCreateStoryScreen and showAddPostScreenIfNeed refuse
    // new uploads.
    override fun showContentProcessView() {
        imgContentProcessed.hide()
        tvContentProcess.setText(R.string.post_is_being_processed)
        layoutContentProgress.show()
    }

    override fun hideContentProcessView() {
        imgContentProcessed.show()
        tvContentProcess.setText(R.string.success)
        // Fades out over HIDE_PROCESS_VIEW_DURATION, 3000 ms; removing the content extra makes
        // extractContentEntity return null from now on.
        layoutContentProgress.hideAnim(duration = HIDE_PROCESS_VIEW_DURATION)
        intent.removeExtra("content")
    }

    // -1 marks a missing chat or user id, and showNextScreenIfNeed tests the chat id against it.
    private fun extractChatId() = intent.getLongExtra("chat.id", -1)
    private fun extractUserId() = intent.getLongExtra("user.id", -1)
    private fun extractIsUpdate() = intent.getBooleanExtra(EXTRA_IS_UPDATE, false)
    private fun extractIsLocationRequest() = intent.getBooleanExtra(EXTRA_IS_LOCATION_REQUEST, false)
    // A missing page id defaults to navHome; the value chooses both the first fragment and the
    // initial tab selection.
    private fun extractInitPageId() = intent.getIntExtra(EXTRA_PAGE_ID, R.id.navHome)

    companion object {
        // These two keys are public so callers can build intents with them; EXTRA_PAGE_ID is
        // private and is set only through launch.
        const val EXTRA_IS_UPDATE = "update.id"
        const val EXTRA_IS_LOCATION_REQUEST = "loc_request.id"
        private const val EXTRA_PAGE_ID = "page.id"

        private const val HIDE_PROCESS_VIEW_DURATION = 3000L

        // With a chat id, showNextScreenIfNeed opens that chat after the first fragment is placed;
        // a null chatId is read back as the -1 default, so no chat opens. isUpdate true starts on
        // the updates view.
        fun launch(context: Context, chatId: Long? = null, userId: Long? = null, isUpdate: Boolean = false) {
            val intent = Intent(context, HomeActivity::class.java)
            intent.putExtra("chat.id", chatId)
            intent.putExtra("user.id", userId)
            intent.putExtra(EXTRA_IS_UPDATE, isUpdate)
            context.startActivity(intent)
        }

        // Starts on the given tab id, with an optional ContentEntity that extractContentEntity
        // returns until a finished upload removes it.
        fun launch(context: Context, pageId: Int, content: ContentEntity?) {
            val intent = Intent(context, HomeActivity::class.java)
            intent.putExtra(EXTRA_PAGE_ID, pageId)
            intent.putExtra("content", content)
            context.startActivity(intent)
        }

        // Starts home and at once opens the request-location screen on its requests page, so none
        // of the popups is shown.
        fun launchRequestsScreen(context: Context) {
            val intent = Intent(context, HomeActivity::class.java)
            intent.putExtra(EXTRA_IS_LOCATION_REQUEST, true)
            context.startActivity(intent)
        }
    }
}
