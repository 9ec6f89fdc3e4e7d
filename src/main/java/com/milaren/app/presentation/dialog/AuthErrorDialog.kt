/*
 * Title-less modal dialog that shows a message and two buttons. Each button dismisses it, and the
 * support button also runs a callback from the caller. Callers chain setMessage and
 * setSupportButton on a fresh instance before showing it, because the message is only read when
 * the view is created.
 */
package com.milaren.app.presentation.dialog

import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import com.milaren.app.R
import com.app.basemodule.extensions.onClick
import com.app.basemodule.presentation.base.BaseFragmentDialog
import kotlinx.android.synthetic.main.dialog_auth_error.*

class AuthErrorDialog : BaseFragmentDialog() {
    companion object {
        const val TAG = "AuthErrorDialog"
        fun instance(): AuthErrorDialog = AuthErrorDialog()
    }

    override val layoutRes = R.layout.dialog_auth_error
    // Read once in setupViews, so calling setMessage after the view exists does not change the
    // shown text.
    private var message: String? = null
    private var supportButtonListener: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogStyle)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        setupClickListeners()
    }

    private fun setupViews() {
        // Turns off dismissal by back press and outside touch, so only the two buttons can close
        // the dialog.
        isCancelable = false
        tvMessage.text = message
    }

    private fun setupClickListeners() {
        btnOk.onClick {
            dismiss()
        }

        tvContactSupport.onClick {
            // The dialog is dismissed first and the callback runs after it; a null listener just
            // closes the dialog.
            dismiss()
            supportButtonListener?.invoke()
        }
    }

    fun setMessage(message: String): AuthErrorDialog {
        this.message = message
        return this
    }

    fun setSupportButton(listener: () -> Unit): AuthErrorDialog {
        this.supportButtonListener = listener
        return this
    }
}
