/*
 * Shows a list of profiles loaded from the phone's contacts and lets the user pick several and
 * follow them, through a presenter that answers back through the FindFriendsScreen.View methods.
 * Once the view exists, the RecyclerView is wired to the Epoxy controller's adapter and the
 * listeners are set. Only then does the presenter load contacts, and the result arrives through
 * showProfiles or showEmptyView. Selection changes toggle the Follow button. Following sends the
 * selected items to the presenter, and onUsersAdded removes those users from the list. An avatar
 * tap loads that user's stories, which the host activity opens; a successful return from the
 * viewer refreshes the profile's story indicator.
 */
package com.milaren.app.presentation.search.fragments.findFriends

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.basemodule.extensions.manageVisibility
import com.app.basemodule.extensions.onClick
import com.app.basemodule.extensions.show
import com.milaren.app.R
import com.milaren.app.domain.entity.profile.ProfileEntity
import com.milaren.app.domain.entity.usersStory.StoryOfUserEntity
import com.milaren.app.presentation.base.BaseCoreFragment
import com.milaren.app.presentation.search.SearchNavController
import com.milaren.app.presentation.search.epoxy.SearchFollowingsController
import com.milaren.app.presentation.search.fragments.findFriends.mvp.FindFriendsPresenter
import com.milaren.app.presentation.search.fragments.findFriends.mvp.FindFriendsScreen
import com.milaren.app.utils.STORY_VIEWER_REQUEST_CODE

class FindFriendsFragment : BaseCoreFragment(), FindFriendsScreen.View {

    override val layoutRes = R.layout.fragment_find_friend
    private val controller = SearchFollowingsController()
    /**
     * Lazy, so the presenter is built on first use and receives this fragment as its view.
     */
    private val presenter: FindFriendsScreen.Presenter by lazy {
        FindFriendsPresenter(this)
    }

    companion object {
        fun instance(): FindFriendsFragment = FindFriendsFragment()

        private const val TAG = "FindFriendsFragment";
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // These use requireView, so they can only run here and not before the view is created;
        // listeners are set before contacts load so results land in a wired list.
        initViews()
        initListeners()

        // When the fragment has no context, no contacts are loaded and the list stays empty.
        context?.let { presenter.loadPhoneContacts(it) }
    }

    override fun onResume() {
        super.onResume()
        sendScreenAnalytics("Find_friends", "Home")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Returning from the stories viewer
        if (resultCode == Activity.RESULT_OK && requestCode == STORY_VIEWER_REQUEST_CODE) {
            presenter.updateStoryViewedProfile()
        }
    }

    private fun initListeners() {
        requireView().findViewById<View>(R.id.btnFollow).onClick {
            // The host's result is set to OK as soon as Follow is tapped, so the caller sees OK
            // whenever the activity later finishes.
            activity?.setResult(Activity.RESULT_OK)

            // toList hands the presenter its own copy of the current selection, so later selection
            // changes do not alter it.
            presenter.followUsers(controller.selectedItems.toList())
        }

        requireView().findViewById<View>(R.id.imgClose).onClick {
            closeActivity()
        }

        requireView().findViewById<View>(R.id.btnExplore).onClick {
            getController()?.showPublicProfiles()
        }

        controller.setCantFindFriendsListener {
            getController()?.showPublicProfiles()
        }

        controller.setOnItemChangeListener {
            // Re-evaluated on every item change: the button is visible only while at least one
            // item is selected, e.g. 0 selected hides it and 1 shows it.
            requireView().findViewById<View>(R.id.btnFollow).manageVisibility(controller.selectedItems.isNotEmpty())
        }

        controller.setOnAvatarClickListener {
            presenter.loadUsersStories(it)
        }
    }


    /**
     * Returns null when the host activity does not implement SearchNavController, so every
     * navigation call made with ?. is then skipped.
     */
    private fun getController(): SearchNavController? = activity as? SearchNavController

    private fun initViews() {
        requireView().findViewById<RecyclerView>(R.id.rvInfo).let {
            it.layoutManager = LinearLayoutManager(context)
            // With no item animator, adding, removing or updating rows happens without animation.
            it.itemAnimator = null
            it.adapter = controller.adapter
        }
    }

    override fun showEmptyView() {
        // Both the empty view and the can't-find-friends view are shown together.
        requireView().findViewById<View>(R.id.emptyView).show()
        requireView().findViewById<View>(R.id.viewCantFindFriends).show()
    }

    override fun showProfiles(profiles: List<ProfileEntity>) {
        controller.setItems(profiles)
    }

    override fun closeActivity() {
        activity?.finish()
    }

    override fun onUsersAdded(userIds: List<Long>) {
        // Rows for the user ids the presenter reports as followed are taken out of the list.
        controller.removeUsers(userIds)
    }

    override fun showStories(list: ArrayList<StoryOfUserEntity>) {
        getController()?.showStoriesViewerScreen(this, list)
    }

    override fun updateProfile(profile: ProfileEntity) {
        controller.updateProfileIndicator(profile)
    }

}
