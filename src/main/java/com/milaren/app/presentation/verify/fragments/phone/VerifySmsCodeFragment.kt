/*
 * Runs a four-digit SMS code check for the phone number passed in the fragment arguments. Four
 * digit fields pass focus along through text watchers. The code goes to the presenter
 * automatically once all four are filled, or when the continue button is pressed. The presenter
 * answers through the View callbacks: a sent code restarts the resend countdown, success swaps in
 * a confirmation whose OK button finishes the activity with RESULT_OK, an error clears the digits,
 * and running out of retries shows a dialog. The countdown runs from onResume until the phone is
 * verified and is cancelled in onStop.
 */
package com.milaren.app.presentation.verify.fragments.phone

import android.app.Activity
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import com.app.basemodule.extensions.clearText
import com.app.basemodule.extensions.filterDigits
import com.app.basemodule.extensions.hide
import com.app.basemodule.extensions.hideKeyBoard
import com.app.basemodule.extensions.onClick
import com.app.basemodule.extensions.show
import com.app.basemodule.extensions.showAnimWithSlideUp
import com.app.basemodule.extensions.showKeyBoardForView
import com.milaren.app.R
import com.milaren.app.data.storage.providers.ProfileProvider
import com.milaren.app.presentation.base.BaseCoreFragment
import com.milaren.app.presentation.dialog.InfoDialog
import com.milaren.app.presentation.verify.VerifyNavController
import com.milaren.app.presentation.verify.fragments.phone.mvp.VerifyPhoneSmsPresenter
import com.milaren.app.presentation.verify.fragments.phone.mvp.VerifyPhoneSmsScreen
import com.google.gson.Gson

class VerifySmsCodeFragment : BaseCoreFragment(), VerifyPhoneSmsScreen.View {

    companion object {
        private const val TAG = "VerifySmsCodeFragment"
        private const val EXTRA_PHONE = "phone"
        /**
         * Must match the four fields joined in getCode; auto-submit fires only when the joined
         * text has exactly this length.
         */
        private const val CODE_LENGTH = 4

        /**
         * The displayed seconds are truncated in onTick, so 91000 ms left shows 91 and 90999 ms
         * shows 90.
         */
        const val TIMER_DURATION = 91000L
        const val TIMER_INTERVAL = 1000L

        /**
         * extractPhone reads the number back from these arguments; a fragment built without them
         * gives the presenter an empty string and leaves the header text null.
         */
        fun instance(phone: String): VerifySmsCodeFragment {
            return VerifySmsCodeFragment().apply {
                arguments = Bundle().apply { putString(EXTRA_PHONE, phone)                }
            }
        }
    }

    override val layoutRes = R.layout.fragment_verify_sms_code

    /**
     * Built when the fragment is constructed, but its callbacks call requireView, so they depend
     * on the view existing while the timer runs; onStop cancels it for that reason.
     */
    private val countDownTime = createCountDownTime()

    /**
     * Set only by onPhoneVerified; it stops onResume from restarting the countdown after success.
     */
    private var isPhoneVerified = false

    /**
     * Lazy because requireContext throws until the fragment is attached.
     */
    private val profileProvider: ProfileProvider by lazy { ProfileProvider(requireContext(), Gson()) }

    /**
     * First built by onAttach in onViewCreated and shares the same profileProvider.
     */
    private val presenter : VerifyPhoneSmsScreen.Presenter by lazy {
        VerifyPhoneSmsPresenter(this, profileProvider)
    }

    override fun                  onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.onAttach()
        initViews()
        initListeners()
    }

    override fun onResume() {
        super.onResume()
        // Starting after onStop's cancel counts down again from the full duration.
        if (!isPhoneVerified) countDownTime.start()
    }

    override fun onStop() {
        countDownTime.cancel()
        super.onStop()
    }

    private fun initListeners() {
        requireView().findViewById<EditText>(R.id.edtCode1)
            .addTextChangedListener(object : TextWatcher {

                override fun afterTextChanged(s: Editable?) {}

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int,) {}

                override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int,) {
                    // Each field hands the next one to onCodeTextChanged, so typing a digit moves
                    // focus forward.
                    onCodeTextChanged(text, view?.findViewById(R.id.edtCode2))
                }

            })

        requireView().findViewById<EditText>(R.id.edtCode2)
            .addTextChangedListener(object : TextWatcher {

                override fun afterTextChanged(s: Editable?) {}

                override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int,) {}

                override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int,) {
                    onCodeTextChanged(text, view?.findViewById(R.id.edtCode3))
                }

            })

        requireView().findViewById<EditText>(R.id.edtCode3)
            .addTextChangedListener(object : TextWatcher {

                override fun afterTextChanged(s: Editable?) {}

                override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int,) {}

                override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int,) {
                    onCodeTextChanged(text, view?.findViewById(R.id.edtCode4))
                }

            })

        requireView().findViewById<EditText>(R.id.edtCode4)
            .addTextChangedListener(object : TextWatcher {

                override fun afterTextChanged(s: Editable?) {}

                override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int,) {}

                override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int,) {
                    // The last field has no successor, so only the length check can act.
                    onCodeTextChanged(text, null)
                }

            })

        requireView().findViewById<View>(R.id.tvResendCode).onClick {
            // The stored phone has its non-digits stripped before it is sent; this link is visible
            // only after the countdown's onFinish.
            presenter.sendVerifyCode(extractPhone()?.filterDigits().orEmpty())
        }

        requireView().findViewById<View>(R.id.btnOk).onClick {
            setResultAndClose()
        }

        requireView().findViewById<View>(R.id.btnContinue).onClick {
            // Manual submit sends whatever getCode holds, even if fewer than four digits were
            // entered.
            presenter.verifyPhoneNumber(extractPhone()?.filterDigits().orEmpty(), getCode())
        }

    }

    private fun setResultAndClose() {
        activity?.setResult(Activity.RESULT_OK)
        activity?.finish()
    }

    // Moves focus to the next digit field and submits once the whole code is entered
    private fun onCodeTextChanged(text: CharSequence?, nextEdit: EditText?) {
        // Only non-empty text advances; deleting a digit leaves focus where it is and submits
        // nothing.
        if (text?.isNotEmpty() == true) {
            nextEdit?.requestFocus()

            // Example: with "1", "2" and "3" entered, typing "4" in the last field makes "1234",
            // length 4, so the code is submitted. Editing any field while all four are full
            // submits again.
            if (getCode().length == CODE_LENGTH) {
                activity?.hideKeyBoard()
                presenter.verifyPhoneNumber(extractPhone()?.filterDigits().orEmpty(), getCode())
            }
        }
    }

    private fun getCode(): String {
        // Joins the fields in order, and an empty field adds nothing: "1", "", "3", "4" gives
        // "134", length 3, which does not auto-submit.
        return with (requireView()) {
            findViewById<AppCompatEditText>(R.id.edtCode1).text.toString() +
            findViewById<AppCompatEditText>(R.id.edtCode2).text.toString() +
            findViewById<AppCompatEditText>(R.id.edtCode3).text.toString() +
            findViewById<AppCompatEditText>(R.id.edtCode4).text.toString()
        }
    }

    private fun initViews() {
        requireView().findViewById<AppCompatEditText>(R.id.edtCode1).requestFocus()

        // Opens the keyboard on the first field, which has just been given focus.
        activity?.showKeyBoardForView(requireView().findViewById<View>(R.id.edtCode1))

        // Shows the phone as stored, without filterDigits.
        requireView().findViewById<AppCompatTextView>(R.id.tvVerifyPhone).text = extractPhone()
    }

    override fun onSmsCodeSent() {
        // Each sent code restarts the countdown, and its first tick hides the resend link again.
        countDownTime.start()
    }

    override fun onPhoneVerified() {
        // Cancelled first so a pending onFinish cannot show the resend link again after it is
        // hidden below.
        countDownTime.cancel()
        isPhoneVerified = true

        requireView().findViewById<View>(R.id.layoutCode).hide()
        requireView().findViewById<View>(R.id.tvVerifyMessage).hide()
        requireView().findViewById<View>(R.id.btnContinue).hide()
        requireView().findViewById<View>(R.id.tvResendCodeMessage).hide()
        requireView().findViewById<View>(R.id.tvResendCode).hide()

        requireView().findViewById<AppCompatTextView>(R.id.tvHeader).text = getString(R.string.phone_number_was_verified)

        requireView().findViewById<View>(R.id.btnOk).showAnimWithSlideUp()

        // Does nothing when the host activity is not a VerifyNavController.
        getController()?.hideBackButton()
    }

    override fun onVerifyError() {
        // Clearing fires onTextChanged with empty text, which the isNotEmpty check ignores, so
        // clearing does not resubmit.
        requireView().findViewById<EditText>(R.id.edtCode1).clearText()
        requireView().findViewById<EditText>(R.id.edtCode2).clearText()
        requireView().findViewById<EditText>(R.id.edtCode3).clearText()
        requireView().findViewById<EditText>(R.id.edtCode4).clearText()
    }

    override fun onEndVerifyRetries() {
        InfoDialog
            .instance()
            .setMessage(getString(R.string.message_verify_retries_count_end))
            .setTitle(getString(R.string.alert_title))
            .setPositiveButton {
                // Leaves the screen through the activity's back handling once the user
                // acknowledges the dialog.
                activity?.onBackPressed()
            }
            .show(requireFragmentManager(), "InfoDialog")
    }

    private fun createCountDownTime(): CountDownTimer {
        return object : CountDownTimer(TIMER_DURATION, TIMER_INTERVAL) {
            override fun onFinish() {
                requireView().findViewById<View>(R.id.tvResendCode).show()
                requireView().findViewById<View>(R.id.tvResendCodeMessage).hide()
            }

            override fun onTick(millisUntilFinished: Long) {
                requireView().findViewById<View>(R.id.tvResendCode).hide()
                requireView().findViewById<View>(R.id.tvResendCodeMessage).show()

                // Example: 45600 ms left gives 45.6, which toInt truncates to 45.
                requireView().findViewById<AppCompatTextView>(R.id.tvResendCodeMessage).text =
                    getString(R.string.resend_code_message, (millisUntilFinished / 1000.0).toInt())
            }
        }
    }

    fun getController(): VerifyNavController? {
        // Safe cast, so this returns null rather than throwing when the host is something else.
        return activity as? VerifyNavController
    }

    private fun extractPhone(): String? {
        return arguments?.getString(EXTRA_PHONE)
    }
}
