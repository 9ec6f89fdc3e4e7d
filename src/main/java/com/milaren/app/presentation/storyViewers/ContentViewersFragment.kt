/*
 * Shows a scrolling list of profiles for the story or post whose id is passed in the arguments, in
 * either the mutuals or the others variant. ContentViewersPresenter loads and pages the data and
 * calls back through the ContentViewersScreen.View methods here, which pass the profiles to
 * UserSubscribersController for rendering. Row actions go from the controller's listener to the
 * presenter, or to the host activity through StoryViewersNavController. When a profile or stories
 * screen returns RESULT_OK, its result is fed back into the list.
 */
package com.milaren.app.presentation.storyViewers

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.basemodule.extensions.show
import com.app.basemodule.extensions.toastColored
import com.milaren.app.R
import com.milaren.app.data.enums.isFollowed
import com.milaren.app.data.storage.providers.ProfileProvider
import com.milaren.app.domain.entity.profile.ProfileEntity
import com.milaren.app.domain.entity.usersStory.StoryOfUserEntity
import com.milaren.app.presentation.base.BaseScrollableFragment
import com.milaren.app.presentation.storyViewers.mvp.ContentViewersPresenter
import com.milaren.app.presentation.storyViewers.mvp.ContentViewersScreen
import com.milaren.app.presentation.usersProfile.fragments.subscribeinfo.epoxy.UserSubscribersController
import com.milaren.app.utils.SHOW_PROFILE_REQUEST_CODE
import com.milaren.app.utils.STORY_VIEWER_REQUEST_CODE
import com.google.gson.Gson
import kotlinx.android.synthetic.main.fragment_story_viewers.*

class ContentViewersFragment : BaseScrollableFragment(), ContentViewersScreen.View {

    companion object {
        private const val TAG = "UserSubscribeItemFragment"
        private const val IS_SUBSCRIBERS = "is.subscribers"
        const val STORY_ID = "story.id"

        /**
         * Packs the page settings into the arguments that the extract methods read back; a null
         * storyId is stored as -1.
         */
        fun instance(isSubscribers:Boolean, storyId: Long?, isPost:Boolean): ContentViewersFragment = ContentViewersFragment().apply {
            arguments = Bundle().apply {
                putBoolean(IS_SUBSCRIBERS, isSubscribers)
                putBoolean("is.post", isPost)
                putLong(STORY_ID, storyId?:-1)
            }
        }
    }

    override val layoutRes get() = R.layout.fragment_story_viewers

    // Lazy, so requireContext() is first called when the controller is built, after the fragment
    // is attached.
    private val profileProvider: ProfileProvider by lazy {
        ProfileProvider(requireContext(), Gson())
    }

    private val profileController: UserSubscribersController by lazy {
        UserSubscribersController(
            resources,
            profileProvider
        )
    }

    private val presenter: ContentViewersScreen.Presenter by lazy {
        ContentViewersPresenter(this)
    }

    // The presenter is attached before the RecyclerView gets the controller's adapter and before
    // the row listener is set.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.onAttach()
        initViews()
        initListeners()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK results are handled, so a cancelled return leaves the list as it was.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // returned from the stories viewer
                STORY_VIEWER_REQUEST_CODE -> {
                    presenter.updateStoryViewedProfile()
                }
                // returned from a profile screen with an updated profile
                SHOW_PROFILE_REQUEST_CODE -> {
                    handleProfileResult(data)
                }
            }
        }
    }


    private fun handleProfileResult(data: Intent?) {
        // A missing or null "extraProfile" extra gives null, and no row is updated.
        val profile: ProfileEntity? = data?.getSerializableExtra("extraProfile") as ProfileEntity?
        if (profile != null) {
            profileController.updateProfile(profile)
        }
    }

    private fun initListeners() {
        profileController.setListener(object : UserSubscribersController.Listener {

            override fun onSubscribeButtonClick(profile: ProfileEntity) {
                presenter.changeFollowingState(profile)
            }

            override fun onProfileClick(profileId: Long?) {
                // A null id means no navigation, as does a host activity that does not implement
                // StoryViewersNavController.
                profileId?.let { controller?.showUserProfileScreen(this@ContentViewersFragment, it) }
            }

            override fun onChatClick(userId: Long?) {
                userId?.let { presenter.initChat(targetUserId = it) }
            }

            override fun removeFriendRequestClicked(userId: Long?) {
                userId?.let { presenter.removeFriendRequest(it) }
            }

            // This action has no effect on this screen.
            override fun onRemoveFromSubscribersClick(userId: Long?) {
            }

            override fun onAvatarClicked(profile: ProfileEntity) {
                presenter.loadStories(profile)
            }

        })
    }

    // Adjusts the local follow state and then redraws the row. A private profile that is not yet
    // followed is marked as requested and a toast is shown; every other case toggles the followed
    // state through changedFollowed().
    override fun onFollowingStateChanged(profile: ProfileEntity) {
        if (profile.isPrivate() && !profile.followingFollowed.isFollowed()) {
            context?.let {
                it.toastColored(R.string.friend_request_sent, R.color.colorAccent)
            }
            profile.isRequested = true
        } else
            profile.changedFollowed()

        profileController.updateProfile(profile)
    }

    private fun initViews() {
        val layoutManager = LinearLayoutManager(context)
        // The endless scroll listener shares this layout manager with rvInfo, and paging goes
        // through the loadMore override below to the presenter.
        setupEndlessScrollListener(layoutManager, rvInfo)
        rvInfo.apply {
            this.layoutManager = layoutManager
            // With no item animator, rows updated through updateProfile redraw without change
            // animations.
            itemAnimator = null
            adapter = profileController.adapter
        }
    }

    override fun loadMore() {
        presenter.loadMore()
    }

    override fun onFriendRequestCanceled(userId: Long) {
        profileController.onFriendRequestCanceled(userId)
    }

    // Without arguments these default to subscribers = true, post = false and id = -1. If the
    // arguments exist but lack a key, getBoolean returns false.
    override fun extractIsSubscribers(): Boolean = arguments?.getBoolean(IS_SUBSCRIBERS) ?: true

    override fun extractIsPost(): Boolean = arguments?.getBoolean("is.post") ?: false


    override fun extractStoryId(): Long = arguments?.getLong(STORY_ID) ?: -1

    override fun showProfile(profiles: List<ProfileEntity>) {
        profileController.setItems(profiles)
    }

    override fun showStories(stories: ArrayList<StoryOfUserEntity>) {
        controller?.showStoriesViewerScreen(this, stories)
    }

    override fun updateProfile(profile: ProfileEntity) {
        profileController.updateProfile(profile)
    }

    override fun showEmptyView() {
        emptyView.show()
        // The empty text depends on the page: mutuals pages use the mutual-users string and the
        // others pages use the others string.
        tvEmpty.setText(if (extractIsSubscribers()) R.string.empty_mutual_users_text else R.string.empty_others_users_text)
    }

    override fun onChatInit(chatId: Long, userId: Long?) {
        // The chat opens without a share payload, and only when a user id is present.
        userId?.let { controller?.showChatScreen(chatId, it, null) }
    }

    // This is null when the fragment is detached or the activity does not implement the interface,
    // and every navigation call then does nothing.
    val controller: StoryViewersNavController?
        get() = activity as? StoryViewersNavController
}
