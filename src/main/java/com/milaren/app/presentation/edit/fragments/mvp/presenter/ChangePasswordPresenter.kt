/*
 * Validates a password-change form read from the view and submits the old and new passwords
 * through the edit-profile interactor. validateFields only reports problems and returns a flag,
 * while changePassword submits without checking anything, so validation is up to the caller.
 */
package com.milaren.app.presentation.edit.fragments.mvp.presenter

import com.milaren.app.R
import com.milaren.app.domain.entity.placeinfo.ChangePasswordEntity
import com.milaren.app.domain.interactor.EditProfileInteractor
import com.milaren.app.domain.interactor.IEditProfileInteractor
import com.milaren.app.presentation.base.mvp.BaseNetworkPresenter
import com.milaren.app.presentation.edit.fragments.mvp.contract.ChangePasswordScreen
import com.milaren.app.utils.isPassValid

class ChangePasswordPresenter(private val view: ChangePasswordScreen.View,
                             private val interactor: EditProfileInteractor = IEditProfileInteractor.getInstance()) :
        BaseNetworkPresenter(view), ChangePasswordScreen.Presenter {

    override fun validateFields(): Boolean {
        // An empty field shows the fill-all-fields dialog and falls through to the final return
        // false.
        if (view.oldPassword.isNotEmpty() && view.newPassword.isNotEmpty() && view.confNewPassword.isNotEmpty()) {
            return when {
                // Mismatch is checked before strength, so 'abc1' against 'abc2' gets the mismatch
                // dialog whatever isPassValid says.
                view.newPassword != view.confNewPassword -> {
                    view.showSimpleDialog(view.stringFromResources(R.string.pass_not_match))
                    false
                }
                // Only the confirmation is tested, which is enough because it equals newPassword
                // at this point.
                !view.confNewPassword.isPassValid() -> {
                    view.showErrorMessage(R.string.error_invalid_password)
                    false
                }
                else -> true
            }
        } else view.showSimpleDialog(view.stringFromResources(R.string.error_fill_all_fields))

        return false
    }

    override fun changePassword() {
        val entity = ChangePasswordEntity(view.oldPassword, view.newPassword)
        manageDisposable {
            interactor.changePassword(entity).attachTransformer().subscribe({
                view.showSuccessMessage(R.string.password_change_success)
            }, this::onError)
        }
    }
}
