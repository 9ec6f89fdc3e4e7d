/*
 * Declares the camera screen's View and Presenter contract, where only the View adds a member.
 */
package com.milaren.app.presentation.home.mvp.contract

import com.app.basemodule.presentation.base.BaseNetworkMVPView
import com.app.basemodule.presentation.base.IBaseNetworkPresenter

interface CameraViewScreen {
    interface View : BaseNetworkMVPView {
        fun openMainScreen()
    }

    interface Presenter : IBaseNetworkPresenter{ }
}
