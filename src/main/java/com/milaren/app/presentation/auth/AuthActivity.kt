/*
 * Runs the sign-in flow in one activity whose screens are fragments swapped into a single
 * container. The start screen is placed once, on a fresh launch. The login, registration and
 * password recovery screens fade in and go on the back stack, so Back returns to the previous
 * screen. Category selection and web pages are handed to the router.
 */
package com.milaren.app.presentation.auth

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.app.basemodule.extensions.hideKeyBoard
import com.app.basemodule.extensions.supportFragmentTransaction
import com.app.basemodule.presentation.base.BaseFragment
import com.milaren.app.R
import com.milaren.app.domain.entity.FaceBookRegEntity
import com.milaren.app.presentation.auth.fragment.ChooseLoginMethodFragment
import com.milaren.app.presentation.auth.fragment.LoginFragment
import com.milaren.app.presentation.auth.fragment.RecoveryPasswordFragment
import com.milaren.app.presentation.auth.fragment.RegistrationFragment
import com.milaren.app.presentation.auth.interfaces.AuthController
import com.milaren.app.presentation.base.BaseCoreActivity
import com.milaren.app.presentation.base.WebViewActivity
import kotlinx.android.synthetic.main.activity_auth.*

class AuthActivity : BaseCoreActivity(), AuthController {

    companion object {
        /**
         * Launches the activity in a new, cleared task
         */
        fun launch(context: Context) {
            val intent = Intent(context, AuthActivity::class.java).apply {
                // Together these flags clear any existing task and start the activity in a new
                // one, so Back cannot return to screens opened before it.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_auth)
        // The start screen is shown only on a fresh launch. After re-creation, the fragment
        // manager restores the screens that were already shown.
        if (savedInstanceState == null) {
            showChooseLoginMethodFragment()
        }
    }

    /* Implementation */
    /**
     * Shows the starting screen without animation and without adding it to the back stack
     */
    override fun showChooseLoginMethodFragment() {
        changeFragment(ChooseLoginMethodFragment.instance())
    }

    override fun showLoginScreen() {
        changeFragment(LoginFragment.instance(), true, true)
    }

    override fun showRegistrationScreen(user: FaceBookRegEntity?) {
        changeFragment(RegistrationFragment.instance(user), true, true)
    }

    override fun showForgotPasswordScreen() {
        changeFragment(RecoveryPasswordFragment.create(), true, true)
    }

    override fun showSelectCategoryScreen(fragment: Fragment) {
        router.showSelectCategoryScreen(fragment)
    }

    override fun showWebScreen(params: WebViewActivity.Params) {
        router.showWebViewScreen(this, params)
    }

    /**
     * Main fragment changer
     */
    private fun changeFragment(fragment: BaseFragment, withAnimation: Boolean = false, addToBackStack: Boolean = false) {
        supportFragmentTransaction {
            // The back stack entry is named by the fragment's TAG. The start screen is never
            // added, so Back from it leaves the activity.
            if (addToBackStack) {
                addToBackStack(fragment.TAG)
            }
            if (withAnimation) {
                setCustomAnimations(
                    R.anim.fade_in,
                    R.anim.fade_out,
                    R.anim.fade_in,
                    R.anim.fade_out
                )
            }
            replace(fragmentContainer.id, fragment)
        }
        // The keyboard is hidden after every switch, whether or not the new screen is animated.
        hideKeyBoard()
    }
}
