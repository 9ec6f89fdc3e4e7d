/*
 * Sends a verification SMS to a phone number through the profile interactor and reports the result
 * to the view. An empty number gets the phone_is_required message and makes no request. Otherwise
 * manageDisposable holds the subscription, success calls onSmsCodeSent and any failure goes to the
 * inherited onError.
 */
package com.milaren.app.presentation.verify.fragments.phone.mvp

import com.milaren.app.R
import com.milaren.app.domain.interactor.IProfileInteractor
import com.milaren.app.presentation.base.mvp.BaseNetworkPresenter

class VerifyPhonePresenter(
    private val view: VerifyPhoneScreen.View,
    private val interactor: IProfileInteractor = IProfileInteractor.getInstance()
) : BaseNetworkPresenter(view), VerifyPhoneScreen.Presenter {

    override fun getView(): VerifyPhoneScreen.View = view

    override fun sendVerifyCode(phone: String) {
        if (phone.isNotEmpty()) {
            manageDisposable {
                interactor.verifyPhone(phone)
                    .attachTransformer()
                    .subscribe(
                        {
                            view.onSmsCodeSent()
                        },
                        ::onError
                    )
            }
        } else {
            view.showErrorMessage(R.string.phone_is_required)
        }
    }
}
