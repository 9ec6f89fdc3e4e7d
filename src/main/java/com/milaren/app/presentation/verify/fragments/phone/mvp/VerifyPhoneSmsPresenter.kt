/*
 * Handles the SMS step of phone verification: it can resend the code and checks an entered code
 * through the profile interactor. A correct code marks the phone verified in the profile provider
 * before the view hears onPhoneVerified. Each failed check uses one retry from verifyRetryCount,
 * which is never reset while the presenter lives.
 */
package com.milaren.app.presentation.verify.fragments.phone.mvp

import com.milaren.app.R
import com.milaren.app.data.storage.providers.IProfileProvider
import com.milaren.app.domain.interactor.IProfileInteractor
import com.milaren.app.presentation.base.mvp.BaseNetworkPresenter

class VerifyPhoneSmsPresenter(
    private val view: VerifyPhoneSmsScreen.View,
    private val profileProvider: IProfileProvider,
    private val interactor: IProfileInteractor = IProfileInteractor.getInstance()
) : BaseNetworkPresenter(view), VerifyPhoneSmsScreen.Presenter {

    companion object {
        private const val CODE_LENGTH = 4
        private const val VERIFY_RETRY_COUNT = 3
    }

    override fun getView(): VerifyPhoneSmsScreen.View = view

    // Wrong-code attempts left before the view is told the retries are used up
    private var verifyRetryCount = VERIFY_RETRY_COUNT

    override fun sendVerifyCode(phone: String) {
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
    }

    override fun verifyPhoneNumber(phone: String, code: String) {
        // Only codes of exactly CODE_LENGTH characters are sent. Any other length, including
        // empty, shows enter_verification_code and uses no retry.
        if (code.length == CODE_LENGTH) {
            manageDisposable {
                interactor.sendSmsCode(phone, code)
                    .attachTransformer()
                    .doOnError {
                        verifyRetryCount--
                        if (verifyRetryCount <= 0) {
                            view.onEndVerifyRetries()
                        }
                        view.onVerifyError()
                    }
                    .subscribe(
                        {
                            // The flag is stored before the view is told, so the view sees it
                            // already set.
                            profileProvider.setPhoneVerified()
                            view.onPhoneVerified()
                        },
                        {
                            view.showErrorMessage(R.string.wrong_code)
                        })
            }
        } else {
            view.showErrorMessage(R.string.enter_verification_code)
        }
    }
}
