/*
 * Contract for the change-password screen. The view exposes the three entered password strings and
 * shows a success message given as an Int, while the presenter validates those fields and performs
 * the change.
 */
package com.milaren.app.presentation.edit.fragments.mvp.contract

import com.app.basemodule.presentation.base.BaseNetworkMVPView
import com.app.basemodule.presentation.base.IBaseNetworkPresenter

interface ChangePasswordScreen {

    interface View : BaseNetworkMVPView {
        val oldPassword: String
        val newPassword: String
        val confNewPassword: String
        fun showSuccessMessage(message: Int)
    }

    interface Presenter : IBaseNetworkPresenter {
        fun changePassword()
        fun validateFields(): Boolean
    }
}
