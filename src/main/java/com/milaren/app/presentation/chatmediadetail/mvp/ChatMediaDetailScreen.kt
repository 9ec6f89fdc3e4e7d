/*
 * Contract pairing the media detail view with its presenter. On each check, the presenter calls
 * one of the view's two show methods.
 */
package com.milaren.app.presentation.chatmediadetail.mvp

import com.app.basemodule.presentation.base.BaseNetworkMVPView
import com.app.basemodule.presentation.base.IBaseNetworkPresenter

interface ChatMediaDetailScreen {

    interface View : BaseNetworkMVPView {
        fun showVideo()
        fun showImage()
    }

    interface Presenter : IBaseNetworkPresenter {
        fun checkIsVideo(isVideo: Boolean)
    }
}
