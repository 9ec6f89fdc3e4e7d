/*
 * Shows the email-verification screen. It fills in the stored profile's email and creates the
 * presenter when the view is built, and the OK button leaves the screen. When the presenter
 * reports the verification state through setupVerifyViews, the header text switches and the
 * pending message shows or hides.
 */
package com.milaren.app.presentation.verify.fragments.email

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.AppCompatTextView

import com.app.basemodule.extensions.manageVisibility
import com.app.basemodule.extensions.onClick
import com.milaren.app.R
import com.milaren.app.data.storage.providers.ProfileProvider
import com.milaren.app.presentation.base.BaseCoreFragment
import com.milaren.app.presentation.verify.fragments.email.mvp.VerifyEmailPresenter
import com.milaren.app.presentation.verify.fragments.email.mvp.VerifyEmailScreen
import com.google.gson.Gson

class VerifyEmailFragment : BaseCoreFragment(), VerifyEmailScreen.View {

    companion object {
        private const val TAG = "VerifyEmailFragment"

        fun instance() = VerifyEmailFragment()
    }

    override val layoutRes: Int = R.layout.fragment_verify_email

    /**
     * Lazy because requireContext() only works once the fragment is attached; the first access is
     * in initViews. If no profile is stored, the email text becomes null.
     */
    private val profileProvider: ProfileProvider by lazy { ProfileProvider(requireContext(), Gson()) }

    /**
     * Lazy, and the presenter's constructor sends the verify-email request, so that request goes
     * out on the first access, in onViewCreated.
     */
    private val presenter: VerifyEmailScreen.Presenter by lazy { VerifyEmailPresenter(this) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.onAttach()

        initViews()
        initListeners()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back to this screen logs the event again.
        sendScreenAnalytics("Verify_email", "Profile")
    }

    private fun initViews() {
        requireView().findViewById<AppCompatTextView>(R.id.tvVerifyEmail).text =
            profileProvider.usersProfile?.email
    }

    private fun initListeners() {
        // Leaves through the activity's back handling; if the fragment has no activity, the click
        // does nothing.
        requireView().findViewById<View>(R.id.btnOk).onClick {
            activity?.onBackPressed()
        }
    }

    override fun setupVerifyViews(isVerified: Boolean) {
        // The pending-verification message is visible only while the email is not yet verified.
        requireView().findViewById<View>(R.id.tvVerifyEmailMessage).manageVisibility(!isVerified)
        requireView().findViewById<AppCompatTextView>(R.id.tvVerifyEmailHeader).setText(getString(if (isVerified) {
            R.string.email_was_verified
        } else {
            R.string.we_have_sent_verification_email
        }))
        // The success event is sent on every callback that reports true, not just the first.
        if (isVerified) {
            sendScreenAnalytics("Verify_email_success", "Profile")
        }
    }
}
