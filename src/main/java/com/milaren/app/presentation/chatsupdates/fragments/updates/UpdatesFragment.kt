/*
 * Shows the user's updates and requests in an Epoxy-backed list, as the view half of an MVP pair
 * with UpdatePresenter. On each resume it asks the presenter to fetch updates and requests, and
 * loadMore forwards paging to it. The presenter answers through the showUpdates overloads, the
 * removal callbacks and the empty-view toggle, which the fragment passes to UpdatesController. Row
 * clicks come back through the controller's listener. They open accept, reject or cancel popups,
 * navigate through the host activity when it implements UserProfileNavController, and record in
 * HomeProvider when request lists were last seen.
 */
package com.milaren.app.presentation.chatsupdates.fragments.updates

import android.os.Bundle
import android.view.View
import android.widget.PopupMenu
import androidx.core.view.GravityCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.app.basemodule.extensions.manageVisibility
import com.milaren.app.R
import com.milaren.app.data.storage.providers.HomeProvider
import com.milaren.app.data.storage.providers.ProfileProvider
import com.milaren.app.domain.entity.RequestType
import com.milaren.app.domain.entity.UsersNotificationEntity
import com.milaren.app.domain.entity.UsersRequestsEntity
import com.milaren.app.domain.entity.posts.PostEntity
import com.milaren.app.presentation.base.BaseScrollableFragment
import com.milaren.app.presentation.chatsupdates.fragments.updates.epoxy.UpdatesController
import com.milaren.app.presentation.chatsupdates.fragments.updates.mvp.UpdatePresenter
import com.milaren.app.presentation.chatsupdates.fragments.updates.mvp.UpdatesScreen
import com.milaren.app.presentation.usersProfile.interfaces.UserProfileNavController
import com.google.gson.Gson
import kotlinx.android.synthetic.main.fragment_updates.*

class UpdatesFragment : BaseScrollableFragment(), UpdatesScreen.View {

    companion object {
        fun instance(): UpdatesFragment {
            return UpdatesFragment()
        }
    }

    override val layoutRes = R.layout.fragment_updates

    // Lazy because requireContext throws until the fragment is attached. The same provider
    // instances are handed to the controller, and this one also holds the last-seen request
    // timestamps.
    private val provider by lazy {
        HomeProvider(requireContext(), Gson())
    }

    private val profileProvider by lazy {
        ProfileProvider(requireContext(), Gson())
    }


    // Created on first use with this fragment as its view, so the presenter's callbacks arrive at
    // the View overrides below.
    private val presenter: UpdatesScreen.Presenter by lazy { UpdatePresenter(this) }


    private val controller by lazy {
        UpdatesController(resources, provider, profileProvider)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUi()
    }

    // Fetches again each time the fragment returns to the foreground, not only once when the view
    // is created.
    override fun onResume() {
        super.onResume()
        presenter.getUpdatesAndRequests()
    }

    private fun setupUi() {
        setupRecycler()
        setupClickListeners()
    }

    override fun loadMore() {
        presenter.loadMore()
    }

    private fun setupRecycler() {

        // The endless scroll listener and the RecyclerView get the same layout manager, so the
        // listener reads positions from the manager that actually lays out rvUpdates.
        val layoutManager = LinearLayoutManager(context)

        setupEndlessScrollListener(layoutManager, rvUpdates)

        rvUpdates.apply {
            setLayoutManager(layoutManager)
            itemAnimator = null
            adapter = controller.adapter
        }
    }

    private fun setupClickListeners() {
        controller.setListener(object : UpdatesController.Listener {

            override fun onProfileClick(userId: Long?) {
                userId?.let {
                    navController?.showUsersScreen(this@UpdatesFragment, it)
                }
            }

            // index is an adapter position. If that row is not currently laid out,
            // findViewHolderForAdapterPosition returns null and the popup gets a null anchor.
            override fun onFriendRequestClick(userId: Long?, index: Int) {
                userId?.let { id ->
                    showPopup(id, rvUpdates.findViewHolderForAdapterPosition(index)?.itemView, true)
                }
            }

            override fun onLocationRequestClick(userId: Long?, index: Int) {
                userId?.let { id ->
                    showPopup(id, rvUpdates.findViewHolderForAdapterPosition(index)?.itemView, false)
                }
            }

            override fun onPendingFriendRequestClick(userId: Long?, index: Int) {
                userId?.let { id ->
                    showPendingRequestPopup(id, rvUpdates.findViewHolderForAdapterPosition(index)?.itemView)
                }
            }

            override fun onRequestsClick(type: RequestType?) {

                // Location requests open the follow requests screen for their type. Friend
                // requests do the same when the stored profile is not private or is missing. A
                // null type opens nothing on that path. Otherwise the paged requests screen opens,
                // told whether the controller holds follow requests.
                if (type == RequestType.LOCATION || profileProvider.usersProfile?.isPrivate() != true) {
                    type?.let { navController?.showFollowRequestsScreen(it) }
                } else {
                    navController?.apply {
                        showPagedRequestsScreen(controller.hasFollowRequests())
                    } ?: run {
                        setLastSeenRequestTimestamp(type)
                        return
                    }
                }
                setLastSeenRequestTimestamp(type)
            }

            override fun onPostClick(postId: Long?) {
                postId?.let {
                    presenter.loadPost(it)
                }

            }

            override fun onUpdateRemoveClick(updateId: Long?) {
                updateId?.let {
                    presenter.removeUpdate(it)
                }
            }

        })
    }

    // Stores the current time for the kind of request list that was opened. FRIEND_PENDING shares
    // the friend timestamp, and a null or any other type stores nothing.
    private fun setLastSeenRequestTimestamp(type: RequestType?) {
        when (type) {

            RequestType.FRIEND_PENDING,
            RequestType.FRIEND -> provider.lastSeenFriendRequestTimestamp = System.currentTimeMillis()
            RequestType.LOCATION -> provider.lastSeenLocationRequestTimestamp = System.currentTimeMillis()
            else -> {

            }
        }
    }

    // isFriend goes unchanged to processRequest, so one accept/reject menu serves both friend and
    // location requests.
    private fun showPopup(userId: Long, view: View?, isFriend: Boolean) {
        PopupMenu(context, view, GravityCompat.END).apply {
            inflate(R.menu.menu_friend_request)
            setOnMenuItemClickListener { item ->
                when (item.itemId) {
                    R.id.menuAccept -> {
                        presenter.processRequest(userId, true, isFriend)
                    }
                    R.id.menuReject -> {
                        presenter.processRequest(userId, false, isFriend)
                    }
                }
                return@setOnMenuItemClickListener true
            }
        }.show()
    }

    private fun showPendingRequestPopup(userId: Long, view: View?) {
        PopupMenu(context, view, GravityCompat.END).apply {
            inflate(R.menu.menu_pending_request)
            setOnMenuItemClickListener { item ->
                when (item.itemId) {
                    R.id.menuCancel -> {
                        presenter.cancelPendingRequest(userId)
                    }
                }
                return@setOnMenuItemClickListener true
            }
        }.show()
    }

    // This overload gives the controller both updates and requests, while the one below gives it
    // only updates.
    override fun showUpdates(updates: List<UsersNotificationEntity>, requests: UsersRequestsEntity) {
        controller.setItems(updates, requests)
    }

    override fun showUpdates(updates: List<UsersNotificationEntity>) {
        controller.setUpdates(updates)
    }

    override fun removeLocationRequests() {
        controller.removeLocationRequests()
    }

    override fun manageEmptyViewVisibility(visible: Boolean) {
        containerEmptyUpdates.manageVisibility(visible)
    }

    override fun showPost(postEntity: PostEntity?) {
        postEntity?.let { navController?.showPostsViewerScreen(this, it) }
    }

    override fun onUpdateRemoved(id: Long) {
        controller.removeUpdate(id)
    }

    // Null when the hosting activity does not implement UserProfileNavController or the fragment
    // has no activity. Every navigation call above uses a safe call, so navigation is then skipped
    // while timestamps are still recorded.
    val navController: UserProfileNavController?
        get() = when (activity) {
            is UserProfileNavController -> activity as UserProfileNavController
            else -> null
        }

}
