/*
 * Contract for the SMS code step: the presenter resends codes and checks entered ones. The view is
 * told about a sent code, a verified phone, a failed check and used-up retries.
 */
package com.milaren.app.presentation.verify.fragments.phone.mvp

import com.app.basemodule.presentation.base.BaseNetworkMVPView
import com.app.basemodule.presentation.base.IBaseNetworkPresenter

interface VerifyPhoneSmsScreen {

    interface View : BaseNetworkMVPView {
        fun onSmsCodeSent()
        fun onPhoneVerified()
        fun onVerifyError()
        fun onEndVerifyRetries()
    }

    interface Presenter : IBaseNetworkPresenter {
        fun sendVerifyCode(phone: String)
        fun verifyPhoneNumber(phone: String, code: String)
    }
}
