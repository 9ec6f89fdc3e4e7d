/*
 * Runs the change-password screen: three text fields hold the old, new and confirmation entries,
 * which the presenter reads through this view's properties. The button and the keyboard Done
 * action both lead to one confirm step. That step hides the keyboard and asks the presenter to
 * change the password only after presenter.validateFields() returns true. On success an info
 * dialog appears, and its positive button closes the hosting activity.
 */
package com.milaren.app.presentation.edit.fragments.password

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import com.app.basemodule.extensions.ViewExt
import com.app.basemodule.extensions.hideKeyBoard
import com.milaren.app.R
import com.milaren.app.presentation.base.BaseCoreFragment
import com.milaren.app.presentation.dialog.InfoDialog
import com.milaren.app.presentation.edit.fragments.mvp.contract.ChangePasswordScreen
import com.milaren.app.presentation.edit.fragments.mvp.presenter.ChangePasswordPresenter
import kotlinx.android.synthetic.main.fragment_change_password.*

class ChangePasswordFragment : BaseCoreFragment(), ChangePasswordScreen.View {
    override val layoutRes: Int = R.layout.fragment_change_password
    // Created lazily on first access, with this fragment passed in as the presenter's view.
    private val presenter: ChangePasswordScreen.Presenter by lazy { ChangePasswordPresenter(this) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupClickListeners()
        setupUi()
    }

    override fun onResume() {
        super.onResume()
        sendScreenAnalytics("Change_password", "Profile")
    }

    private fun setupUi() {
        // Puts the keyboard up on the old-password field as soon as the view is built.
        ViewExt.showKeyBoard(edtOldPassword)
    }

    override fun onPause() {
        activity?.hideKeyBoard()
        super.onPause()
    }

    private fun setupClickListeners() {
        ViewExt.onClick(imgBack) { activity?.onBackPressed() }
        edtConfirmPassword.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                onConfirmClicked()
            }
            // Returning false leaves the editor action unconsumed, so the default IME handling
            // still runs after the confirm check.
            false
        }
        ViewExt.onClick(btnConfirm) {
            onConfirmClicked()
        }
    }

    private fun onConfirmClicked() {
        if (presenter.validateFields()) {
            activity?.hideKeyBoard()
            changePassword()
        }
    }

    private fun changePassword() {
        presenter.changePassword()
    }

    // These getters read the fields afresh on every access, so the presenter always sees the
    // current text.
    override val confNewPassword: String
        get() = ViewExt.getString(edtConfirmPassword)

    override val newPassword: String
        get() = ViewExt.getString(edtNewPassword)

    override val oldPassword: String
        get() = ViewExt.getString(edtOldPassword)

    override fun showSuccessMessage(message: Int) {
        InfoDialog
            .instance()
            .setMessage(getString(message))
            .setPositiveButton {
                // The activity finishes only when the dialog's positive button is tapped.
                activity?.finish()
            }
            .show(requireActivity().supportFragmentManager, "InfoDialog")
    }

    companion object {
        fun instance(): ChangePasswordFragment {
            return ChangePasswordFragment()
        }
    }
}
