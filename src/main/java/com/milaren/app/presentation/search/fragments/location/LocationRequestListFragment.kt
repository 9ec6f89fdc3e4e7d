/*
 * Shows one page of location-sharing users, either people asking to see the user's location or
 * people already allowed, and lets the user select entries and confirm them. The page kind comes
 * from the argument set by instance and decides the header text and the controller's allowed mode.
 * The fragment builds the list, wires the controller callbacks, then starts the presenter, which
 * pushes data back through clearItems, showResult, manageEmptyViewVisibility and removeSelected.
 * The controller's selected items decide whether the confirm button shows and what confirmRequests
 * receives.
 */
package com.milaren.app.presentation.search.fragments.location

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.app.basemodule.extensions.manageVisibility
import com.app.basemodule.extensions.onClick
import com.milaren.app.R
import com.milaren.app.data.storage.providers.ProfileProvider
import com.milaren.app.domain.entity.UsersNotificationEntity
import com.milaren.app.presentation.base.BaseScrollableFragment
import com.milaren.app.presentation.dialog.InfoDialog
import com.milaren.app.presentation.search.SearchNavController
import com.milaren.app.presentation.search.fragments.location.LocationRequestPagerAdapter.PageType
import com.milaren.app.presentation.search.fragments.location.epoxy.LocationRequestController
import com.milaren.app.presentation.search.fragments.location.mvp.LocationRequestListPresenter
import com.milaren.app.presentation.search.fragments.location.mvp.LocationRequestListScreen
import com.google.gson.Gson
import kotlinx.android.synthetic.main.fragment_location_request_list.*

class LocationRequestListFragment : BaseScrollableFragment(), LocationRequestListScreen.View {

    override val layoutRes: Int = R.layout.fragment_location_request_list
    // Built on first use, because requireContext only succeeds once the fragment is attached.
    private val provider by lazy { ProfileProvider(requireContext(), Gson()) }

    private val controller = LocationRequestController()

    private val presenter: LocationRequestListScreen.Presenter by lazy { LocationRequestListPresenter(this) }

    // Returns null when the host activity does not implement SearchNavController, so the
    // navigation calls below then do nothing.
    fun getController(): SearchNavController? = this.activity as? SearchNavController

    companion object {
        private const val SEARCH_TYPE = "search.type"
        /**
         * The only place the page type is stored; isRequestsScreen casts that argument to a
         * non-null PageType, so every instance must come from here.
         */
        fun instance(type: LocationRequestPagerAdapter.PageType): LocationRequestListFragment {
            val fragment = LocationRequestListFragment()
            val arg = Bundle()
            arg.putSerializable(SEARCH_TYPE, type)
            fragment.arguments = arg
            return fragment
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        setupListeners()
        // Runs last so the list, adapter and listeners exist before the presenter starts sending
        // results.
        presenter.onAttach()
    }

    private fun setupListeners() {
        btnConfirm.onClick { onConfirmRequestClicked() }
        controller.setListener(object : LocationRequestController.Listener {

            override fun onItemsChangeListener() {
                // Confirm is visible only while at least one item is selected.
                btnConfirm.manageVisibility(controller.selectedItems.isNotEmpty())
            }

            override fun onUserClicked(id: Long?) {
                id?.let { getController()?.showProfileScreen(it) }
            }

            override fun onUserDisableClicked(id: Long?) {
                id?.let { presenter.disableRequest(it) }
            }

            override fun onUserRejectClicked(id: Long?) {
                id?.let { presenter.rejectRequest(it) }
            }
        })
    }

    private fun onConfirmRequestClicked() {
        // A missing profile counts as location not allowed, so the dialog opens instead of
        // confirming.
        val isEnabled = provider.usersProfile?.isLocationAllowed ?: false
        if (isEnabled) {
            presenter.confirmRequests(controller.selectedItems)
        } else {
            showAllowLocationDialog()
        }
    }

    private fun showAllowLocationDialog() {
        InfoDialog.instance()
            .setTitle(getString(R.string.allow_location_dialog_title))
            .setMessage(getString(R.string.allow_location_dialog_message))
            .setNegativeButton(getString(R.string.cancel))
            .setPositiveButton(getString(R.string.enable)) {
                // Only opens the location editing screen; nothing is confirmed and the selection
                // is left as it is.
                getController()?.showEditLocationScreen()
            }
            .show(requireActivity().supportFragmentManager, "InfoDialog")
    }

    override fun loadMore() {
        presenter.loadMore()
    }

    private fun initViews() {
        tvHeader.setText(
            if (isRequestsScreen()) R.string.users_who_want_to_see_your_location
            else R.string.users_you_allowed_to_see_your_location
        )

        val manager = LinearLayoutManager(context)
        setupEndlessScrollListener(manager, rvSearch)
        rvSearch.apply {
            layoutManager = manager
            itemAnimator = null
            adapter = controller.adapter
        }
        // Allowed mode is the inverse of the page type: ALLOWED pages run in allowed mode,
        // REQUESTS pages do not.
        controller.setIsAllowedMode(!isRequestsScreen())
    }

    override fun isRequestsScreen(): Boolean {
        val type = (arguments?.getSerializable(SEARCH_TYPE) as PageType)
        return type == PageType.REQUESTS
    }

    fun search(query: String) {
        presenter.setQuery(query)
        // The selection is dropped on each new query so items picked from earlier results are not
        // carried over.
        controller.clearSelectedItems()
    }

    override fun clearItems() {
        controller.clearItems()
    }

    override fun showResult(items: List<UsersNotificationEntity>) {
        controller.addItems(items)
    }

    override fun manageEmptyViewVisibility(isVisible: Boolean) {
        emptyView.manageVisibility(isVisible)
    }

    override fun removeSelected() {
        controller.clearSelectedItems()
    }
}
