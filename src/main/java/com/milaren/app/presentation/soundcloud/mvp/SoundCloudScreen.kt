/*
 * Contract for the SoundCloud search screen: the view supplies a stream of text edits and runs the
 * searches the presenter requests.
 */
package com.milaren.app.presentation.soundcloud.mvp

import com.app.basemodule.presentation.base.BaseNetworkMVPView
import com.app.basemodule.presentation.base.IBaseNetworkPresenter
import io.reactivex.Observable

interface SoundCloudScreen {
    interface View : BaseNetworkMVPView {
        fun observeTextChanges(): Observable<CharSequence>
        fun search(query: String)
    }

    interface Presenter : IBaseNetworkPresenter {

    }
}
