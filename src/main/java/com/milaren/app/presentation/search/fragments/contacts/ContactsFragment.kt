/*
 * Shows a searchable list of contact phone numbers that the user can tick, then sends invites for
 * the ticked ones. The fragment hands the controller's adapter to the recycler and wires
 * listeners, then calls presenter.onAttach. The presenter reads search text through
 * observeTextChanges and pushes results back through showContacts and onFilterChanged. The
 * selection lives in the controller: the fragment only toggles the send button on it and passes
 * the selected pairs to the presenter.
 */
package com.milaren.app.presentation.search.fragments.contacts

import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import com.app.basemodule.extensions.ViewExt
import com.app.basemodule.extensions.hideKeyBoard
import com.app.basemodule.extensions.toastColored
import com.milaren.app.R
import com.milaren.app.domain.entity.ContactEntity
import com.milaren.app.presentation.base.BaseCoreFragment
import com.milaren.app.presentation.search.fragments.contacts.epoxy.ContactsController
import com.milaren.app.presentation.search.fragments.contacts.mvp.ContactsPresenter
import com.milaren.app.presentation.search.fragments.contacts.mvp.ContactsScreen
import io.reactivex.Observable
import kotlinx.android.synthetic.main.fragment_contacts.*

class ContactsFragment : BaseCoreFragment(), ContactsScreen.View {
	override val layoutRes: Int = R.layout.fragment_contacts
	// Built lazily, so the presenter is first created when onAttach runs, after the views exist.
	private val presenter: ContactsScreen.Presenter by lazy { ContactsPresenter(this) }
	private val controller: ContactsController = ContactsController()

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		initViews()
		initListeners()
		// Called last so the recycler, searchView and listeners are ready before the presenter can
		// call back into this view.
		presenter.onAttach()
	}

	override fun onPause() {
		super.onPause()
		activity?.hideKeyBoard()
	}

	private fun initListeners() {
		ViewExt.onClick(imgBack) {
			activity?.onBackPressed()
		}
		controller.setOnItemChangeListener {
			// Runs after every row toggle, so the send button is shown only while at least one
			// pair is selected.
			ViewExt.manageVisibility(btnSend, controller.selectedPhones.isNotEmpty())
		}
		ViewExt.onClick(btnSend) {
			presenter.sendInvites(controller.selectedPhones)
		}
	}

	private fun initViews() {
		setupSearchView()
		rvInfo.layoutManager = LinearLayoutManager(rvInfo.context)
		// With no animator, each rebuild after a toggle or filter change swaps rows without change
		// animations.
		rvInfo.itemAnimator = null
		rvInfo.adapter = controller.adapter
	}

	private fun setupSearchView() {
		// Removes the icon and divider inside the shared search view layout.
		ViewExt.hide(searchView.findViewById<AppCompatImageView>(R.id.imgIcon))
		ViewExt.hide(searchView.findViewById(R.id.divider))
	}

	override fun showContacts(contacts: List<ContactEntity>) {
		controller.setItems(contacts)
	}

	override fun onFilterChanged(query: String) {
		controller.setFilter(query)
	}

	override fun showToast(@StringRes messageRes: Int) {
		context?.toastColored(messageRes)
	}

	override fun close() {
		activity?.finish()
	}

	override fun observeTextChanges(): Observable<CharSequence> {
		// The presenter subscribes to this stream and answers each query through onFilterChanged.
		return searchView.textChanges
	}

	companion object {
		private const val TAG = "ContactsFragment"
		fun instance(): ContactsFragment {
			return ContactsFragment()
		}
	}
}
