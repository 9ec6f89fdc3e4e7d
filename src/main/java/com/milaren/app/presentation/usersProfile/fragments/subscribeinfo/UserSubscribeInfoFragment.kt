/*
 * Shows a user's profile header above a three-page pager holding followers, following and dots
 * pages, built from a profile and a starting tab read from the fragment arguments. Follow buttons
 * on the list pages call back into this fragment. It asks the presenter either to toggle following
 * or, when no profile is given, to reload profile info. Presenter results come back through the
 * View overrides, which refresh the pages and the tab bar. Tab bar taps and pager swipes are kept
 * in step, and each page selection sends a screen analytics event.
 */
package com.milaren.app.presentation.usersProfile.fragments.subscribeinfo

import android.os.Bundle
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.app.basemodule.extensions.onClick
import com.app.basemodule.extensions.toastColored
import com.milaren.app.R
import com.milaren.app.data.enums.TabItemType
import com.milaren.app.data.storage.providers.ProfileProvider
import com.milaren.app.domain.entity.profile.ProfileEntity
import com.milaren.app.presentation.base.BaseCoreFragment
import com.milaren.app.presentation.base.BaseScrollableFragment
import com.milaren.app.presentation.usersProfile.fragments.subscribeinfo.itemlist.SubscribePagerAdapter
import com.milaren.app.presentation.usersProfile.fragments.subscribeinfo.itemlist.UserSubscribeItemFragment
import com.milaren.app.presentation.usersProfile.fragments.subscribeinfo.itemlist.UsersDotsFragment
import com.milaren.app.presentation.usersProfile.fragments.subscribeinfo.mvp.UserSubscribeInfoPresenter
import com.milaren.app.presentation.usersProfile.fragments.subscribeinfo.mvp.UserSubscribeInfoScreen
import com.bumptech.glide.Glide
import com.google.gson.Gson
import kotlinx.android.synthetic.main.fragment_subscribe_info.*

class UserSubscribeInfoFragment : BaseCoreFragment(), UserSubscribeInfoScreen.View {

    companion object {

        private const val TAG = "UserSubscribeInfoFragment"

        const val EXTRA_PROFILE = "extraProfile"
        const val EXTRA_TAB_TYPE = "extraTabType"

        private const val OFFSCREEN_PAGE_LIMIT = 2

        /**
         * The profile and tab are stored as Serializable under the same keys that extractProfile
         * and extractPosition read back.
         */
        fun instance(profile: ProfileEntity?, position: TabItemType): UserSubscribeInfoFragment {
            return UserSubscribeInfoFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(EXTRA_PROFILE, profile)
                    putSerializable(EXTRA_TAB_TYPE, position)
                }
            }
        }
    }

    // The adapter is built lazily on first use in setupPager. At that point the arguments are
    // already set, so extractProfile can run.
    private val pagerAdapter by lazy { createPagerAdapter() }
    private val presenter: UserSubscribeInfoScreen.Presenter by lazy { UserSubscribeInfoPresenter(this) }

    // Lazy because requireContext only works once the fragment is attached.
    private val profileProvider by lazy {
        ProfileProvider(requireContext(), Gson())
    }

    override val layoutRes = R.layout.fragment_subscribe_info

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUi()
        setupClickListener()
    }

    // Forwards the changed profile to the adapter so the list pages can redraw its follow state.
    override fun onProfileFollowingStateChanged(profile: ProfileEntity) {
        pagerAdapter.updateProfiles(profile)
    }

    override fun onFriendRequestSent() {
        context?.toastColored(R.string.friend_request_sent, R.color.colorAccent)
    }

    override val usersId: Long?
        get() = extractProfile().id

    override fun updateProfileInfo(profile: ProfileEntity) {
        profileTabBar.setupInfo(profile)
    }

    // Returns false when the argument profile has no id. Otherwise it compares that id with the
    // stored own id; for example, 42 and 42 give true, so the analytics name becomes
    // "My_following".
    private fun isMyProfile(): Boolean {

        val myProfileId = profileProvider.usersProfileId
        val usersProfileId = usersId

        return if (usersProfileId != null) {
            myProfileId == usersProfileId
        } else {
            false
        }
    }

    private fun setupUi() {
        setupPager()
        setupUserInfo()
        setupSubscribersInfo()
    }

    private fun setupPager() {
        viewPager.apply {
            adapter = pagerAdapter
            offscreenPageLimit = OFFSCREEN_PAGE_LIMIT
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    val selectedTab =
                            TabItemType.values().find { it.position == position }
                    profileTabBar.setSelectedState(selectedTab)

                    if (selectedTab != null) {
                        sendScreenAnalytics(getScreenName(selectedTab), "Profile")
                    }
                }
            })
        }
    }

    // The when covers every TabItemType with no else branch, so adding a new enum value will not
    // compile until it gets a screen name here.
    private fun getScreenName(selectedTab: TabItemType) = when (selectedTab) {
        TabItemType.FOLLOWING -> if (isMyProfile()) "My_following" else "Users_following"
        TabItemType.FOLLOWERS -> if (isMyProfile()) "My_followers" else "Users_followers"
        TabItemType.DOTS -> if (isMyProfile()) "My_dots" else "Users_dots"
    }

    // Called by both list pages. A null profile falls back to asking the presenter for profile
    // info.
    private fun onSubscribeButtonCallback(profile: ProfileEntity?) {
        if (profile != null) {
            presenter.changeFollowingState(profile)
        } else {
            presenter.getProfileInfo()
        }
    }

    private fun createPagerAdapter(): SubscribePagerAdapter {
        return SubscribePagerAdapter(
                ArrayList<BaseScrollableFragment>().apply {
                    // The pages are added in this order: followers, following, dots. Both list
                    // pages get only the id, while the dots page gets the whole profile.
                    add(
                            UserSubscribeItemFragment.instance(
                                extractProfile().id,
                                TabItemType.FOLLOWERS
                            ) { onSubscribeButtonCallback(it) })
                    add(
                            UserSubscribeItemFragment.instance(
                                extractProfile().id,
                                TabItemType.FOLLOWING
                            ) { onSubscribeButtonCallback(it) })
                    add(UsersDotsFragment.instance(extractProfile()))
                }, this
        )
    }

    private fun setupUserInfo() {

        Glide.with(imgUser)
                .load(extractProfile().avatarUrl)
                .circleCrop()
                .placeholder(R.drawable.ic_user_avatar_placeholder)
                .into(imgUser)

        tvUserName.text = extractProfile().username
        tvProfileDescription.text = extractProfile().name

    }

    private fun setupSubscribersInfo() {
        // The tab bar is marked at once. The pager jump is posted so that it runs after the
        // pending layout pass, and it uses no smooth scroll so the pager lands directly on the
        // starting tab.
        profileTabBar.setSelectedState(extractPosition())

        viewPager.post { viewPager.setCurrentItem(extractPosition().position, false) }

        profileTabBar.setupInfo(extractProfile())
    }

    private fun setupClickListener() {
        imgBack.onClick {
            activity?.onBackPressed()
        }

        profileTabBar.addOnTabsClickListener {
            // Uses the default smooth scroll. The resulting onPageSelected then updates the tab
            // bar and sends analytics.
            viewPager.setCurrentItem(it.position)
        }
    }

    // The profile is read and cast from the arguments on each call rather than being cached.
    private fun extractProfile(): ProfileEntity =
            (arguments?.getSerializable(EXTRA_PROFILE) as ProfileEntity)

    private fun extractPosition(): TabItemType =
            (arguments?.getSerializable(EXTRA_TAB_TYPE) as TabItemType)

}
