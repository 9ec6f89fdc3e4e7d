/*
 * Declares the presenter and view interfaces of a password recovery screen; the presenter receives
 * the typed email, while the view offers navigation and a success message.
 */
package com.milaren.app.presentation.auth.mvp.contract

import com.app.basemodule.presentation.base.BaseNetworkMVPView
import com.app.basemodule.presentation.base.IBaseNetworkPresenter

interface RecoveryPasswordScreen {

    interface Presenter : IBaseNetworkPresenter {
        fun validateField(email: String)
        fun onRecoveryClicked(email: String)
    }

    interface View : BaseNetworkMVPView {
        fun recoveryPassword()
        fun showLoginScreen()
        fun showSuccessMessage()
    }

}
