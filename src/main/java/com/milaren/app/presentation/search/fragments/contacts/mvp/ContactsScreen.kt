/*
 * Contract between the contacts screen and its presenter: the view exposes query text as an
 * Observable and receives contacts, filter queries, toasts and close requests, while the presenter
 * adds only the sending of invites for selected phone pairs.
 */
package com.milaren.app.presentation.search.fragments.contacts.mvp

import com.app.basemodule.presentation.base.BaseNetworkMVPView
import com.app.basemodule.presentation.base.IBaseNetworkPresenter
import com.milaren.app.domain.entity.ContactEntity
import io.reactivex.Observable

interface ContactsScreen {

    interface View : BaseNetworkMVPView {

        fun observeTextChanges(): Observable<CharSequence>

        fun onFilterChanged(query: String)

        fun showContacts(contacts: List<ContactEntity>)

        fun showToast(messageRes: Int)

        fun close()

    }

    interface Presenter : IBaseNetworkPresenter {

        fun sendInvites(selectedPhones: List<Pair<String, String>>)

    }
}
