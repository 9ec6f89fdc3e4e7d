/*
 * Sets the contract for the search screen: the view gives raw text changes and takes filtered
 * queries. The presenter declares nothing beyond the base interface.
 */
package com.milaren.app.presentation.search.fragments.location.mvp

import com.app.basemodule.presentation.base.BaseNetworkMVPView
import com.app.basemodule.presentation.base.IBaseNetworkPresenter
import io.reactivex.Observable

interface LocationRequestScreen {

    interface View : BaseNetworkMVPView {
        fun search(query: String)
        fun observeTextChanges(): Observable<CharSequence>
    }

    interface Presenter : IBaseNetworkPresenter
}
