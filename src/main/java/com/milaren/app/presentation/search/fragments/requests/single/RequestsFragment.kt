/*
 * Shows a paged list of user requests of one RequestType and lets the user confirm the selected
 * rows or reject single ones. The fragment is the view half of an MVP pair: clicks, list paging
 * and story-viewer results go to the presenter, and the RequestScreen.View overrides pass the
 * results on to the epoxy controller. The request type, read back from the arguments, picks the
 * title, button texts, empty-state message and analytics screen name. The views and listeners are
 * set up before presenter.onAttach, so the adapter exists before the presenter starts.
 */
package com.milaren.app.presentation.search.fragments.requests.single

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.app.basemodule.extensions.manageVisibility
import com.app.basemodule.extensions.onClick
import com.milaren.app.R
import com.milaren.app.domain.entity.RequestType
import com.milaren.app.domain.entity.UsersNotificationEntity
import com.milaren.app.domain.entity.profile.ProfileEntity
import com.milaren.app.domain.entity.usersStory.StoryOfUserEntity
import com.milaren.app.presentation.base.BaseScrollableFragment
import com.milaren.app.presentation.search.SearchNavController
import com.milaren.app.presentation.search.fragments.requests.single.epoxy.RequestController
import com.milaren.app.presentation.search.fragments.requests.single.mvp.RequestPresenter
import com.milaren.app.presentation.search.fragments.requests.single.mvp.RequestScreen
import com.milaren.app.utils.STORY_VIEWER_REQUEST_CODE
import kotlinx.android.synthetic.main.fragment_follow_request.*

class RequestsFragment : BaseScrollableFragment(), RequestScreen.View {

    companion object {
        private const val IS_FRIEND_REQUEST = "is.friend.request"
        private const val HIDE_TOOLBAR = "hide.toolbar"

        private const val TAG = "FollowRequestsFragment"

        /**
         * Stores the type as a Serializable and the toolbar flag in the arguments. A fragment
         * created without this factory has a null requestType and shows its toolbar.
         */
        fun instance(requestType: RequestType, hideToolbar: Boolean = false): RequestsFragment {
            val args = Bundle()
            val fragment = RequestsFragment()
            args.putSerializable(IS_FRIEND_REQUEST, requestType)
            args.putBoolean(HIDE_TOOLBAR, hideToolbar)
            fragment.arguments = args
            return fragment
        }
    }

    // Lazy, so resources are first read after the fragment is attached.
    private val controller by lazy { RequestController(resources) }
    private val presenter: RequestScreen.Presenter by lazy { RequestPresenter(this) }
    override val layoutRes: Int = R.layout.fragment_follow_request

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        setupOnClickListeners()
        presenter.onAttach()
    }

    override fun onResume() {
        super.onResume()
        sendScreenAnalytics(
            if (requestType == RequestType.LOCATION) "Location_requests" else "Follow_requests",
            "Chats"
        )
    }

    // Only an OK result from the story viewer opened by showStories asks the presenter to refresh
    // the viewed profile.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == STORY_VIEWER_REQUEST_CODE) {
            presenter.updateStoryViewedProfile()
        }
    }

    private fun setupOnClickListeners() {
        imgBack.onClick { activity?.onBackPressed() }
        btnConfirm.onClick {
            // Passes a copy, so the presenter gets a snapshot rather than the controller's live
            // selection.
            presenter.confirmRequests(ArrayList(controller.selectedItems))
        }
        controller.setListener(object : RequestController.Listener {
            override fun onItemsChangeListener() {
                // The button shows while at least one row is selected, and it hides again once the
                // selection is cleared.
                btnConfirm.manageVisibility(controller.selectedItems.isNotEmpty())
            }

            override fun onUserClicked(id: Long?) {
                // Null ids are ignored. Nothing happens when the host activity is not a
                // SearchNavController.
                id?.let { searchNavController?.showProfileScreen(it) }
            }

            override fun onUserRejectClicked(id: Long?) {
                id?.let { presenter.rejectRequest(it) }
            }

            override fun onAvatarClicked(profile: ProfileEntity) {
                presenter.loadStories(profile)
            }
        })
    }

    // Base-class paging hook; this fragment only forwards it to the presenter.
    override fun loadMore() {
        presenter.loadMore()
    }

    private fun initViews() {
        toolbar.manageVisibility(!hideToolbar())
        setRecyclerView()
        tvTitle.setText(titleRes)
        // For FRIEND_PENDING the bulk button reads withdraw and each row's button reads cancel.
        // Every other type uses confirm and reject.
        btnConfirm.setText(if (requestType == RequestType.FRIEND_PENDING) R.string.withdraw else R.string.confirm)
    }

    private fun setRecyclerView() {
        val mLayoutManager = LinearLayoutManager(context)
        setupEndlessScrollListener(
            mLayoutManager,
            rvInfo
        )
        rvInfo.apply {
            layoutManager = mLayoutManager
            // With no animator, rows change without animation when they are removed or their
            // indicators update.
            itemAnimator = null
            adapter = controller.adapter
        }
        controller.setDisableButtonTextRes(if (requestType == RequestType.FRIEND_PENDING) R.string.cancel else R.string.reject)
    }

    // A null or unlisted type falls to the else branch and yields 0.
    private val titleRes: Int
        get() = when (requestType) {
            RequestType.FRIEND -> R.string.follow_requests
            RequestType.FRIEND_PENDING -> R.string.pending_requests
            RequestType.LOCATION -> R.string.location_requests
            else -> 0
        }

    override fun showRequests(requests: List<UsersNotificationEntity>) {
        controller.addItems(requests, emptyMessageRes)
    }

    // A null or unlisted type falls back to the follow-requests message.
    private val emptyMessageRes: Int
        get() = when (requestType) {
            RequestType.FRIEND -> R.string.no_follow_requests_yet
            RequestType.FRIEND_PENDING -> R.string.no_pending_requests_yet
            RequestType.LOCATION -> R.string.no_location_requests_yet
            else -> R.string.no_follow_requests_yet
        }

    // The as? cast gives null when the argument is missing or is not a RequestType.
    override val requestType: RequestType?
        get() = arguments?.getSerializable(IS_FRIEND_REQUEST) as? RequestType

    private fun hideToolbar(): Boolean {
        // getBoolean returns false for a missing key, so the toolbar shows by default.
        return arguments?.getBoolean(HIDE_TOOLBAR) ?: false
    }

    private val searchNavController: SearchNavController?
        get() = activity as? SearchNavController

    // Drops the rows whose ids the presenter reports as handled, for example after a confirm or a
    // reject.
    override fun updateItems(ids: List<Long>) {
        controller.removeItems(ids)
    }

    override fun showStories(list: ArrayList<StoryOfUserEntity>) {
        searchNavController?.showStoriesViewerScreen(this, list)
    }

    // Refreshes the avatar indicator for this profile after its stories have been viewed.
    override fun updateProfile(entity: ProfileEntity) {
        controller.updateIndicator(entity)
    }
}
