/*
 * Runs the password-recovery screen: the keyboard opens on the email field, and the button or the
 * Done key sends the email to presenter.validateField. When the recoveryPassword callback runs,
 * the email is read again and passed to onRecoveryClicked. While a request runs, the restore
 * button is locked and unlocked through the interface hooks. On success, an info dialog's positive
 * button leads back to the previous screen.
 */
package com.milaren.app.presentation.auth.fragment

import android.os.Bundle
import android.view.View
import android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
import android.view.inputmethod.EditorInfo
import com.app.basemodule.extensions.getString
import com.app.basemodule.extensions.hideKeyBoard
import com.app.basemodule.extensions.lock
import com.app.basemodule.extensions.onClick
import com.app.basemodule.extensions.showKeyBoard
import com.app.basemodule.extensions.unlock
import com.milaren.app.R
import com.milaren.app.presentation.auth.base.BaseLoginFragment
import com.milaren.app.presentation.auth.mvp.contract.RecoveryPasswordScreen
import com.milaren.app.presentation.auth.mvp.presenter.RecoveryPasswordPresenter
import com.milaren.app.presentation.dialog.InfoDialog
import kotlinx.android.synthetic.main.fragment_recovery_password.*

/**
 * Поле для ввода email и кнопка отправки запроса для восстановление пароля
 */
class RecoveryPasswordFragment : BaseLoginFragment(), RecoveryPasswordScreen.View {

    override val layoutRes = R.layout.fragment_recovery_password

    private val presenter: RecoveryPasswordScreen.Presenter by lazy {
        RecoveryPasswordPresenter(this)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUi()
        setupClickListener()
        sendScreenAnalytics("Password_recovery", "Authorization")
    }

    override fun onResume() {
        super.onResume()
        // Resize mode lets the layout shrink above the keyboard instead of panning, and it is
        // reapplied on each resume.
        setSoftInputMode(SOFT_INPUT_ADJUST_RESIZE)
    }

    override fun onStop() {
        super.onStop()
        // Hiding on stop keeps the keyboard from staying open after leaving this screen.
        activity?.hideKeyBoard()
    }


    private fun setupUi() {
        edtEmail.showKeyBoard()
    }

    private fun setupClickListener() {
        btnBack.onClick { activity?.onBackPressed() }
        btnRestorePassword.onClick {
            // Both entry points only validate; the request itself goes out through
            // recoveryPassword.
            presenter.validateField(edtEmail.getString())
        }
        edtEmail.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {

                presenter.validateField(edtEmail.getString())
            }
            // Returning false does not consume the action, so default editor handling continues.
            false

        }
    }

    /**
     * Отправка запроса на восстановление пароля
     */
    override fun recoveryPassword() {
        presenter.onRecoveryClicked(edtEmail.getString())
    }

    /**
     * Показ диалога об успешном сбросе пароля
     */
    override fun showSuccessMessage() {
        InfoDialog.instance()
            .setTitle(getString(R.string.success_title))
            .setMessage(getString(R.string.success_message))
            .setPositiveButton {
                // Closing through the positive button goes back via showLoginScreen, and the
                // dialog is added under the tag InfoDialog.
                showLoginScreen()
            }.show(requireFragmentManager(), "InfoDialog")
    }

    /**
     * Показ экрана с авторизацией
     */
    override fun showLoginScreen() {
        // This returns to whatever screen is below in the back stack instead of creating a new
        // login screen.
        activity?.onBackPressed()
    }

    /**
     * Блокировка кнопки восстановления на время запроса
     */
    override fun lockInterfaceOnRequest(requestId: Int?) {
        // Runs the RecoveryPasswordScreen.View default first, naming that supertype explicitly,
        // and then disables the button so repeated taps cannot send duplicate requests.
        super<RecoveryPasswordScreen.View>.lockInterfaceOnRequest(requestId)
        btnRestorePassword.lock()
    }

    /**
     * Возвращение рабочего интерфейса экрана, после отправки запроса
     */
    override fun unlockInterfaceAfterRequest(requestId: Int?) {
        // Mirrors the lock step: the interface default runs first, then the restore button is
        // enabled again.
        super<RecoveryPasswordScreen.View>.unlockInterfaceAfterRequest(requestId)
        btnRestorePassword.unlock()
    }

    companion object {
        /**
         * Создание экземпляра фрагмента
         */
        fun create() = RecoveryPasswordFragment()
    }
}
