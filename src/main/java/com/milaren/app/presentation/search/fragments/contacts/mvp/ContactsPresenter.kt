/*
 * Runs the contacts search screen: on construction it loads phone contacts on an IO thread and
 * hands them to the view. Each resume re-subscribes to the view's text changes and forwards every
 * query string as a filter. Sending invites goes through the profile interactor and, on success,
 * shows a singular or plural toast and closes the view. Errors from all three streams go to
 * onError.
 */
package com.milaren.app.presentation.search.fragments.contacts.mvp

import com.app.basemodule.extensions.mainThread
import com.milaren.app.R
import com.milaren.app.domain.features.GetPhoneContacts
import com.milaren.app.domain.interactor.IProfileInteractor
import com.milaren.app.domain.usecases.none
import com.milaren.app.presentation.base.mvp.BaseNetworkPresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class ContactsPresenter(
        private val view: ContactsScreen.View,
        private val interactor: IProfileInteractor = IProfileInteractor.getInstance(),
        private val getContacts: GetPhoneContacts = GetPhoneContacts()
) : BaseNetworkPresenter(view), ContactsScreen.Presenter {

    /**
     * Kept apart from manageDisposable so it can be replaced on each resume and disposed in
     * onDestroy.
     */
    private var textChangesDisposable: Disposable? = null

    init {
        // Runs once per presenter instance, so resuming the screen does not reload contacts.
        loadContacts()
    }

    override fun getView() = view

    override fun onResume() {
        observeOnQueryTextChanged()
    }

    override fun onDestroy() {
        textChangesDisposable?.dispose()
    }

    private fun observeOnQueryTextChanged() {
        // Disposes the previous subscription first, so repeated onResume calls never leave two
        // listeners forwarding queries.
        textChangesDisposable?.dispose()
        textChangesDisposable = view.observeTextChanges()
                .map { it.toString() }
                .subscribeOn(Schedulers.io())
                .mainThread()
                .subscribe({
                    view.onFilterChanged(it)
                }, ::onError)
    }

    private fun loadContacts() {
        manageDisposable {
            getContacts.run(none()).attachTransformer()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ contacts ->
                        view.showContacts(contacts)
                    }, ::onError)
        }
    }

    override fun sendInvites(selectedPhones: List<Pair<String, String>>) {
        manageDisposable {
            interactor.sendInvites(selectedPhones).attachTransformer()
                    .subscribe({
                        // Uses the plural message only when more than one phone is selected, so
                        // zero or one gives the singular text.
                        view.showToast(
                                if (selectedPhones.size > 1) R.string.invites_were_sent
                                else R.string.invite_was_sent)
                        view.close()
                    }, ::onError)
        }
    }
}
