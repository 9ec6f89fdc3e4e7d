/*
 * Collects a phone number through a country picker, sends it to the presenter to request a
 * verification code, and, once onSmsCodeSent is called, asks the hosting activity to open the SMS
 * code screen with the formatted number. The presenter is attached before the views and listeners
 * are set up.
 */
package com.milaren.app.presentation.verify.fragments.phone

import android.os.Bundle
import android.view.View

import com.app.basemodule.extensions.onClick
import com.app.basemodule.extensions.showKeyBoard
import com.milaren.app.R
import com.milaren.app.presentation.base.BaseCoreFragment
import com.milaren.app.presentation.verify.VerifyNavController
import com.milaren.app.presentation.verify.fragments.phone.mvp.VerifyPhonePresenter
import com.milaren.app.presentation.verify.fragments.phone.mvp.VerifyPhoneScreen
import kotlinx.android.synthetic.main.fragment_verify_phone.*

class VerifyPhoneFragment : BaseCoreFragment(), VerifyPhoneScreen.View {
    override val layoutRes = R.layout.fragment_verify_phone

    // Created on first access, which is the onAttach call in onViewCreated.
    private val presenter: VerifyPhoneScreen.Presenter by lazy { VerifyPhonePresenter(this) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        presenter.onAttach()
        initViews()
        initListeners()
    }

    private fun initListeners() {
        btnSend.onClick {
            presenter.sendVerifyCode(countryPicker.getFullNumber())
        }
    }

    private fun initViews() {
        edtPhone.requestFocus()
        // Linking the field lets the picker join the chosen country code with the typed digits for
        // getFullNumber and formattedFullNumber.
        countryPicker.registerCarrierNumberEditText(edtPhone)
        // The keyboard is skipped when the fragment has no activity.
        activity?.let {
            showKeyBoard(it)
        }
    }

    override fun onSmsCodeSent() {
        controller?.showSmsCodeScreen(countryPicker.formattedFullNumber)
    }

    // Null when the host activity does not implement VerifyNavController, so onSmsCodeSent then
    // navigates nowhere.
    val controller: VerifyNavController?
        get() = activity as? VerifyNavController

    companion object {

        private const val TAG = "VerifyPhoneFragment"

        fun instance(): VerifyPhoneFragment = VerifyPhoneFragment()

    }
}
