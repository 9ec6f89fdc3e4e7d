/*
 * Shows a paged list of blocked profiles. The user can unblock the checked profiles together or a
 * single one, and each unblock waits for a confirmation dialog. `onViewCreated` attaches the
 * controller's adapter and the endless-scroll listener, wires the click handlers, and then starts
 * the presenter. The presenter sends results back through `showUsers` and `onUsersUnblocked`,
 * which add or remove rows in the controller. The controller reports emptiness and selection
 * through its listener, which shows or hides the unblock button and the empty view.
 */
package com.milaren.app.presentation.search.fragments.blockedUsers

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.app.basemodule.extensions.manageVisibility
import com.app.basemodule.extensions.onClick
import com.milaren.app.R
import com.milaren.app.domain.entity.profile.ProfileEntity
import com.milaren.app.presentation.base.BaseScrollableFragment
import com.milaren.app.presentation.dialog.InfoDialog
import com.milaren.app.presentation.search.fragments.blockedUsers.epoxy.BlockedUsersController
import com.milaren.app.presentation.search.fragments.blockedUsers.mvp.BlockedUsersPresenter
import com.milaren.app.presentation.search.fragments.blockedUsers.mvp.BlockedUsersScreen
import kotlinx.android.synthetic.main.fragment_blocked_users.*

class BlockedUsersFragment : BaseScrollableFragment(), BlockedUsersScreen.View {

    override val layoutRes: Int = R.layout.fragment_blocked_users

    // Created lazily on first use, which happens at `onAttach`, and given this fragment as its
    // view.
    private val presenter: BlockedUsersScreen.Presenter by lazy {
        BlockedUsersPresenter(this)
    }

    private val controller = BlockedUsersController()

    companion object {

        private const val TAG = "BlockedUsersFragment"

        fun instance() = BlockedUsersFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initListeners()
        // Runs after the views and listeners are set up, so results from the presenter find the
        // adapter and the controller listener already in place.
        presenter.onAttach()
    }

    override fun showUsers(users: List<ProfileEntity>) {
        controller.addItems(users)
        // Here visibility follows only whether this batch is empty. Later changes come from the
        // controller listener.
        emptyView.manageVisibility(users.isEmpty())
    }

    override fun onUsersUnblocked(ids: List<Long>) {
        controller.removeItems(ids)
    }

    override fun loadMore() {
        presenter.loadMore()
    }

    private fun initListeners() {
        imgBack.onClick { activity?.onBackPressed() }
        btnUnblock.onClick {
            // Copies the current selection into a list, so the dialog keeps a fixed set of ids.
            showUnblockDialog(controller.selectedItems.toList())
        }
        controller.setListener(object : BlockedUsersController.Listener {
            override fun onItemsChangeListener(isEmpty: Boolean, hasSelected: Boolean) {
                btnUnblock.manageVisibility(hasSelected)
                emptyView.manageVisibility(isEmpty)
            }

            override fun onUnblockClicked(userId: Long?) {
                // A null id opens no dialog. Otherwise the id becomes a one-element list.
                userId?.let { showUnblockDialog(listOf(it)) }
            }
        })
    }

    private fun showUnblockDialog(ids: List<Long>) {
        // `ids.size` picks the plural form. One id gives the singular title and message, and three
        // ids give the plural ones.
        InfoDialog.instance()
            .setTitle(resources.getQuantityString(R.plurals.dialog_unblock_user_title, ids.size))
            .setMessage(resources.getQuantityString(R.plurals.dialog_unblock_user_message, ids.size))
            .setNegativeButton(getString(R.string.cancel))
            .setPositiveButton(getString(R.string.yes)) {
                // Only the positive button unblocks. Rows are removed later, when the presenter
                // calls `onUsersUnblocked`.
                presenter.unblockUsers(ids)
            }
            .show(requireActivity().supportFragmentManager, "InfoDialog")
    }

    private fun initViews() {
        val manager = LinearLayoutManager(rvInfo.context)
        rvInfo.layoutManager = manager
        rvInfo.adapter = controller.adapter
        // The scroll listener uses the same layout manager as the list, so paging follows the
        // visible positions.
        setupEndlessScrollListener(manager, rvInfo)
    }
}
