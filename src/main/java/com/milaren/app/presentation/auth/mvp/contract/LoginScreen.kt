/*
 * Pairs the view and presenter contracts for email and password login.
 */
package com.milaren.app.presentation.auth.mvp.contract

import com.app.basemodule.presentation.base.BaseNetworkMVPView
import com.app.basemodule.presentation.base.IBaseNetworkPresenter

interface LoginScreen {

    interface View : BaseNetworkMVPView {
        /**
         * The message is passed as an Int, not as text.
         */
        fun showAlert(message: Int)
        fun saveCredential()
    }

    interface Presenter : IBaseNetworkPresenter {
        fun onAuthClicked(email: String, password: String)
        fun validateFields(email: String, password: String): Boolean
    }

}
