/*
 * Validates an email for password recovery and sends a restore request through the auth
 * interactor, reporting success or failure to the view. validateField only calls
 * view.recoveryPassword() for a non-empty, valid address. The network request itself goes out only
 * through onRecoveryClicked.
 */
package com.milaren.app.presentation.auth.mvp.presenter

import com.app.basemodule.utils.isEmailValid
import com.milaren.app.R
import com.milaren.app.domain.entity.RestorePasswordEntity
import com.milaren.app.domain.interactor.IAuthInteractor
import com.milaren.app.presentation.auth.mvp.contract.RecoveryPasswordScreen
import com.milaren.app.presentation.base.mvp.BaseNetworkPresenter

class RecoveryPasswordPresenter(private val view: RecoveryPasswordScreen.View,
    private val interactor: IAuthInteractor = IAuthInteractor.getInstance()) :
    BaseNetworkPresenter(view = view),
    RecoveryPasswordScreen.Presenter {

    /**
     * The three checks are independent, so an empty email can show the fill-all-fields dialog and
     * then also the invalid-email dialog if isEmailValid rejects an empty string.
     */
    override fun validateField(email: String) {
        if (email.isEmpty()) {
            view.showSimpleDialog(view.stringFromResources(R.string.error_fill_all_fields))
        }

        if (!email.isEmailValid()) {
            view.showSimpleDialog(view.stringFromResources(R.string.error_invalid_email))
        }

        if (email.isNotEmpty() && email.isEmailValid()) {
            view.recoveryPassword()
        }
    }

    /**
     * The subscription built in this block is handed to manageDisposable from
     * BaseNetworkPresenter, which also supplies attachTransformer.
     */
    override fun onRecoveryClicked(email: String) = manageDisposable {
        RestorePasswordEntity(email).let { data ->
            interactor.restorePassword(data)
                .attachTransformer()
                .subscribe({
                    view.showSuccessMessage()
                }, {
                    // Failures are passed to the base presenter's onError instead of being shown
                    // as a dialog here.
                    onError(it)
                })
        }
    }
}
