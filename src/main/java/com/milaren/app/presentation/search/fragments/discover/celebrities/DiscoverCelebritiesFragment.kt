/*
 * Shows a scrolling list of profiles whose rows are built by an epoxy controller. Scrolling to the
 * end asks the presenter for the next page, and the presenter sends profiles and changes back
 * through the View methods. Row clicks either go to the presenter or open screens through the host
 * activity. Results returned from the stories viewer and the profile screen refresh the affected
 * rows. Opening a profile, subscribing and removing a request also set the host activity's result
 * to RESULT_OK.
 */
package com.milaren.app.presentation.search.fragments.discover.celebrities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.milaren.app.R
import com.milaren.app.domain.entity.profile.ProfileEntity
import com.milaren.app.domain.entity.usersStory.StoryOfUserEntity
import com.milaren.app.presentation.base.BaseScrollableFragment
import com.milaren.app.presentation.search.SearchNavController
import com.milaren.app.presentation.search.fragments.discover.celebrities.epoxy.DiscoverProfilesController
import com.milaren.app.presentation.search.fragments.discover.celebrities.mvp.DiscoverCelebritiesPresenter
import com.milaren.app.presentation.search.fragments.discover.celebrities.mvp.DiscoverCelebritiesScreen
import com.milaren.app.utils.SHOW_PROFILE_REQUEST_CODE
import com.milaren.app.utils.STORY_VIEWER_REQUEST_CODE
import kotlinx.android.synthetic.main.fragment_discover_list.*

class DiscoverCelebritiesFragment : BaseScrollableFragment(), DiscoverCelebritiesScreen.View {

    override val layoutRes: Int
        get() = R.layout.fragment_discover_list

    private val presenter: DiscoverCelebritiesScreen.Presenter by lazy {
        DiscoverCelebritiesPresenter(
            this
        )
    }

    // Holds the list items; its adapter is attached to rvList in initViews.
    private val controller: DiscoverProfilesController by lazy {
        DiscoverProfilesController(resources)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        setupListeners()
        presenter.onAttach()
    }


    // Results are handled only when they come back as RESULT_OK; any other request code is
    // ignored.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // returned from the stories viewer
                STORY_VIEWER_REQUEST_CODE -> {
                    presenter.updateStoryViewedProfile()
                }
                // returned from a profile screen
                SHOW_PROFILE_REQUEST_CODE -> {
                    handleProfileResult(data)
                }
            }
        }
    }

    // Reads the edited profile stored under "extraProfile". If the intent or the extra is missing,
    // profile is null and the list stays unchanged.
    private fun handleProfileResult(data: Intent?) {
        val profile = data?.getSerializableExtra("extraProfile")
                as ProfileEntity?
        profile?.let(controller::updateProfile)
    }


    private fun setupListeners() {
        // Registered before presenter.onAttach, so clicks are handled from the first items on.
        controller.setListener(object : DiscoverProfilesController.Listener {
            override fun onProfileClick(profileId: Long?) {
                // A null id skips navigation, but the activity result is still set on the next
                // line.
                profileId?.let { navController?.showUsersScreen(this@DiscoverCelebritiesFragment, it) }
                setActivityResult()
            }

            override fun onSubscribeButtonClick(profile: ProfileEntity) {
                presenter.handleSubscribeButtonClick(profile)
                setActivityResult()
            }

            override fun removeFriendRequestClicked(profileId: Long?) {
                profileId?.let { presenter.removeFriendRequest(it) }
                setActivityResult()
            }

            // Only loads stories and leaves the activity result alone; the presenter later answers
            // through showStories.
            override fun avatarClicked(profile: ProfileEntity) {
                presenter.loadStories(profile)
            }

            private fun setActivityResult() {
                activity?.setResult(Activity.RESULT_OK)
            }

        })
    }

    // Overrides the base class paging hook and passes the request on to the presenter.
    override fun loadMore() {
        presenter.loadMore()
    }

    private fun initViews() {
        // The same layout manager is given to the scroll listener and set on the list, so the
        // listener reads positions from the list it watches.
        val layoutManager = LinearLayoutManager(requireContext())
        setupEndlessScrollListener(layoutManager, rvList)
        rvList.run {
            this.layoutManager = layoutManager
            adapter = this@DiscoverCelebritiesFragment.controller.adapter
        }
    }

    // Replaces the controller's items with the given list.
    override fun showProfiles(items: List<ProfileEntity>) {
        controller.setItems(items)
    }

    override fun updateProfile(profile: ProfileEntity) {
        controller.updateProfile(profile)
    }

    override fun onFriendRequestCanceled(friendId: Long) {
        controller.onFriendRequestCanceled(friendId)
    }

    // Passes this fragment to the navigation call that opens the stories viewer.
    override fun showStories(storyOfUserEntity: ArrayList<StoryOfUserEntity>) {
        navController?.showStoriesViewerScreen(this, storyOfUserEntity)
    }

    // Is null when the activity does not implement SearchNavController, and then every navigation
    // call is skipped.
    val navController: SearchNavController?
        get() = activity as? SearchNavController

    companion object {

        /**
         * Creates the fragment without arguments.
         */
        fun instance(): DiscoverCelebritiesFragment {
            return DiscoverCelebritiesFragment()
        }

    }
}
