/*
 * Entry screen offering Facebook login, email login or registration. The presenter registers its
 * Facebook callback on callbackManager in onViewCreated. Login results arrive through
 * onActivityResult and are handed to that same manager. The presenter then answers through
 * showMainScreen or showAuthorizationFacebookAlert. Email and registration taps go straight to the
 * host AuthController.
 */
package com.milaren.app.presentation.auth.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.app.basemodule.extensions.onClick
import com.milaren.app.R
import com.milaren.app.data.storage.providers.ProfileProvider
import com.milaren.app.domain.entity.FaceBookRegEntity
import com.milaren.app.presentation.auth.base.BaseLoginFragment
import com.milaren.app.presentation.auth.mvp.contract.ChooseLoginMethodScreen
import com.milaren.app.presentation.auth.mvp.presenter.ChooseLoginMethodPresenter
import com.milaren.app.presentation.base.BaseCoreActivity
import com.milaren.app.presentation.dialog.InfoDialog
import com.milaren.app.presentation.home.HomeActivity
import com.bumptech.glide.Glide
import com.facebook.CallbackManager
import com.facebook.login.LoginBehavior
import com.facebook.login.LoginManager
import com.google.gson.Gson
import kotlinx.android.synthetic.main.fragment_choose_login_method.*

class ChooseLoginMethodFragment : BaseLoginFragment(), ChooseLoginMethodScreen.View {

    companion object {

        fun instance(): ChooseLoginMethodFragment {
            return ChooseLoginMethodFragment()
        }

    }
    override val layoutRes: Int = R.layout.fragment_choose_login_method

    // Lazy because requireContext() would throw before the fragment is attached.
    private val profileProvider by lazy { ProfileProvider(requireContext(), Gson()) }

    private val presenter: ChooseLoginMethodScreen.Presenter
            by lazy { ChooseLoginMethodPresenter(
                this,
                profileProvider
            ) }

    // One lazily created manager is shared by the presenter's registration and onActivityResult,
    // so both see the same instance.
    private val callbackManager by lazy { CallbackManager.Factory.create() }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        registerFacebookLoginCallBack()
        setupUI()
        setupClickListeners()

        sendScreenAnalytics("Sign_in", "Authorization")

    }

    // Null ids are ignored; otherwise the id is passed as text to the host activity when it is a
    // BaseCoreActivity.
    override fun setAnalyticsUserId(id: Long?) {
        id?.let{
            id.toString().also {
                (activity as? BaseCoreActivity)?.setAnalyticsUserId(it)
            }
        }
    }

    private fun setupUI() {
        Glide.with(this)
            .load(R.drawable.ic_facebook_logo)
            .into(imgFacebook)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Without this forwarding, the Facebook login result never reaches the callback registered
        // on callbackManager.
        callbackManager.onActivityResult(requestCode, resultCode, data)
    }

    private fun registerFacebookLoginCallBack(){
        presenter.onFaceBookCallBack(callbackManager)
    }

    private fun setupClickListeners() {
        btnSignInWithFacebook.onClick {
            // WEB_ONLY makes the login run in a web dialog instead of the installed Facebook app.
            LoginManager.getInstance().loginBehavior = LoginBehavior.WEB_ONLY
            LoginManager.getInstance().logInWithReadPermissions(this, listOf("email", "public_profile"))
        }
        btnSignInWithEmail.onClick {
            getController()?.showLoginScreen()
        }
        tvRegisterHere.onClick {
            getController()?.showRegistrationScreen()
        }
    }

    override fun showMainScreen() {
        context?.let { HomeActivity.launch(it) }
        // Finishing after launching home keeps the auth screens off the back stack.
        activity?.finish()
    }

    override fun showAuthorizationFacebookAlert(user: FaceBookRegEntity) {
        InfoDialog.instance()
            .setMessage(getString(R.string.facebook_authorising))
            .setTitle(getString(R.string.success_title))
            .setPositiveButton {
                // The Facebook user data is carried on into registration.
                getController()?.showRegistrationScreen(user) }
            .show(requireFragmentManager(),"InfoDialog")
    }
}
