/*
 * Declares the permissions screen contract, where only the View adds members.
 */
package com.milaren.app.presentation.home.mvp.contract

import com.app.basemodule.presentation.base.BaseNetworkMVPView
import com.app.basemodule.presentation.base.IBaseNetworkPresenter

interface PermissionsScreen {

    interface View : BaseNetworkMVPView {
        /**
         * Nullable, so implementations must also handle a null flag.
         */
        fun manageButtonsVisibility(isBtnCameraVisible: Boolean?)
        fun launchCameraViewActivity()
    }

    interface Presenter : IBaseNetworkPresenter
}
