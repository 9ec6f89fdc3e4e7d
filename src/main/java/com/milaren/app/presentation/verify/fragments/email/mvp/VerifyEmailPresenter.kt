/*
 * Drives the verify-email screen. Building it sends a verification email, and onResume asks
 * whether the address is verified and passes the answer to the view. Both requests send errors to
 * onError and register through manageDisposable.
 */
package com.milaren.app.presentation.verify.fragments.email.mvp

import com.milaren.app.domain.interactor.IProfileInteractor
import com.milaren.app.presentation.base.mvp.BaseNetworkPresenter

class VerifyEmailPresenter(
    private val view: VerifyEmailScreen.View,
    private val interactor: IProfileInteractor = IProfileInteractor.getInstance()
) : BaseNetworkPresenter(view), VerifyEmailScreen.Presenter {

    init {
        // Runs in the constructor, so every new presenter instance requests another email.
        verifyEmail()
    }

    override fun onResume() {
        checkIsEmailVerified()
    }

    private fun checkIsEmailVerified() {
        manageDisposable {
            interactor.checkEmailVerified()
                .attachTransformer()
                .subscribe(
                    { isVerified -> view.setupVerifyViews(isVerified) },
                    { onError(it) }
                )
        }
    }

    private fun verifyEmail() {
        manageDisposable {
            interactor.verifyEmail()
                .attachTransformer()
                .subscribe(
                    { },
                    { onError(it) }
                )
        }
    }
}
