/*
 * Routes auth screens' errors into a dialog whose support button opens an email draft to support,
 * with the body filled from the screen's email field. Subclasses reach their host activity through
 * getController.
 */
package com.milaren.app.presentation.auth.base

import androidx.appcompat.widget.AppCompatEditText
import com.app.basemodule.utils.EMailSender
import com.milaren.app.R
import com.milaren.app.presentation.auth.interfaces.AuthController
import com.milaren.app.presentation.base.BaseCoreFragment
import com.milaren.app.presentation.dialog.AuthErrorDialog

abstract class BaseLoginFragment : BaseCoreFragment() {
    /**
     * Returns null when the host activity does not implement AuthController, so callers must use
     * safe calls.
     */
    fun getController(): AuthController? = activity as? AuthController

    override fun showErrorMessage(msg: CharSequence) {
        AuthErrorDialog.instance()
            .setMessage(msg.toString())
            .setSupportButton {
                onSupportButtonClicked()
            }
            .show(requireFragmentManager(),"AuthErrorDialog")
    }

    private fun onSupportButtonClicked(){
        activity?.let { activity ->
            val message = getString(R.string.auth_error_mail_body, view?.findViewById<AppCompatEditText>(R.id.edtEmail)?.text ?: "")
            val subject = getString(R.string.auth_error_mail_subject)
            EMailSender.send(activity, EMailSender.Params(arrayOf("support@company.example"), subject, message))
        }
    }
}
