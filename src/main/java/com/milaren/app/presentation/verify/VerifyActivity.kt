/*
 * Hosts a verification flow for either a phone number or an email address. A Boolean intent extra
 * chosen at launch decides both the title and the first fragment. The activity implements
 * VerifyNavController so that an SMS code screen can be pushed on top with animation. Through the
 * same interface the back button can be hidden, after which Back finishes the activity instead of
 * popping fragments.
 */
package com.milaren.app.presentation.verify

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.app.basemodule.extensions.hide
import com.app.basemodule.extensions.onClick
import com.app.basemodule.extensions.supportFragmentTransaction
import com.milaren.app.R
import com.milaren.app.presentation.base.BaseCoreActivity
import com.milaren.app.presentation.verify.fragments.email.VerifyEmailFragment
import com.milaren.app.presentation.verify.fragments.phone.VerifyPhoneFragment
import com.milaren.app.presentation.verify.fragments.phone.VerifySmsCodeFragment
import com.milaren.app.utils.PHONE_VERIFY_REQUEST_CODE
import kotlinx.android.synthetic.main.activity_verify.*

class VerifyActivity : BaseCoreActivity(), VerifyNavController {

    companion object {
        /**
         * When this extra is missing, extractIsPhoneVerify reads false and the email flow is
         * shown.
         */
        const val EXTRA_IS_PHONE_VERIFY = "isPhoneVerify"

        fun launch(context: Context, isPhoneVerify: Boolean) {
            val intent = Intent(context, VerifyActivity::class.java)
                .putExtra(EXTRA_IS_PHONE_VERIFY, isPhoneVerify)
            context.startActivity(intent)
        }

        /**
         * This always starts phone mode and launches through the fragment with
         * PHONE_VERIFY_REQUEST_CODE, so the result is delivered to that fragment.
         */
        fun launchForResult(fragment: Fragment) {
            val intent = Intent(fragment.context, VerifyActivity::class.java)
                .putExtra(EXTRA_IS_PHONE_VERIFY, true)
            fragment.startActivityForResult(intent, PHONE_VERIFY_REQUEST_CODE)
        }
    }

    // This stays true until hideBackButton runs. From then on onBackPressed calls finish instead
    // of the default back handling.
    private var isBackStackEnabled = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_verify)
        initViews()
        // The first fragment is added only on a fresh start, because after recreation the fragment
        // manager restores the existing fragments and adding again would stack a duplicate.
        if (savedInstanceState == null) showFirstFragment()
    }

    private fun initViews() {
        tvTitle.text = getString(
            if (extractIsPhoneVerify()) R.string.phone_number_verification
            else R.string.email_verification
        )

        imgBack.onClick { onBackPressed() }
    }

    private fun showFirstFragment() {
        changeFragment(
            if (extractIsPhoneVerify()) VerifyPhoneFragment.instance()
            else VerifyEmailFragment.instance()
        )
    }

    override fun showSmsCodeScreen(phone: String) {
        // The screen goes on the back stack with animation, so Back returns to the phone entry
        // screen unless back handling was disabled.
        changeFragment(VerifySmsCodeFragment.instance(phone), true, true)
    }

    override fun hideBackButton() {
        imgBack.hide()
        isBackStackEnabled = false
    }

    override fun onBackPressed() {
        if (isBackStackEnabled) super.onBackPressed()
        else finish()
    }

    // These transitions match the enter and pop animations that changeFragment uses.
    override fun enterPendingTransition() {
        overridePendingTransition(R.anim.right_in, R.anim.left_out)
    }

    override fun exitPendingTransition() {
        overridePendingTransition(R.anim.left_in, R.anim.right_out)
    }

    private fun changeFragment(
        fragment: Fragment,
        addToBackStack: Boolean = false,
        withAnimation: Boolean = false
    ) {
        supportFragmentTransaction {
            if (addToBackStack) {
                // The tag is read before the fragment is added, so the back-stack entry name is
                // normally null.
                addToBackStack(fragment.tag)
            }
            if (withAnimation) {
                // The four animations are, in order, enter, exit, pop enter and pop exit.
                setCustomAnimations(
                    R.anim.right_in,
                    R.anim.left_out,
                    R.anim.left_in,
                    R.anim.right_out
                )
            }
            // Using add instead of replace leaves the earlier fragment in the container underneath
            // the new one.
            add(fragmentContainer.id, fragment)
        }
    }

    private fun extractIsPhoneVerify(): Boolean {
        return intent.getBooleanExtra(EXTRA_IS_PHONE_VERIFY, false)
    }

}
