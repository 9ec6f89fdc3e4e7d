/*
 * Contract between the phone-entry view, which is told when the SMS code has gone out, and the
 * presenter that requests it.
 */
package com.milaren.app.presentation.verify.fragments.phone.mvp

import com.app.basemodule.presentation.base.BaseNetworkMVPView
import com.app.basemodule.presentation.base.IBaseNetworkPresenter

interface VerifyPhoneScreen {

    interface View : BaseNetworkMVPView {
        fun onSmsCodeSent()
    }

    interface Presenter : IBaseNetworkPresenter {
        fun sendVerifyCode(phone: String)
    }
}
