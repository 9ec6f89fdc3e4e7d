/*
 * Runs the email sign-in screen: it reads the email and password fields, asks the presenter to
 * validate them and start authentication, and acts on the presenter's callbacks through the
 * LoginScreen.View methods. The Login button and the Done key both lead to onLoginClicked, which
 * calls loginUser only when validation passes. When saveCredential is called back, the current
 * field values are saved to Smart Lock. The home screen then opens once the save task completes,
 * whatever its outcome.
 */
package com.milaren.app.presentation.auth.fragment

import android.os.Bundle
import android.os.StrictMode
import android.view.View
import android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
import android.view.inputmethod.EditorInfo
import com.app.basemodule.extensions.getString
import com.app.basemodule.extensions.hideKeyBoard
import com.app.basemodule.extensions.onClick
import com.milaren.app.R
import com.milaren.app.data.storage.providers.ProfileProvider
import com.milaren.app.presentation.auth.base.BaseLoginFragment
import com.milaren.app.presentation.auth.mvp.contract.LoginScreen
import com.milaren.app.presentation.auth.mvp.presenter.LoginPresenter
import com.milaren.app.presentation.home.HomeActivity
import com.milaren.app.utils.RC_CREDENTIALS_SAVE
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.Credentials
import com.google.android.gms.common.api.ResolvableApiException
import com.google.gson.Gson
import kotlinx.android.synthetic.main.fragment_login.*

/**
 * Fragment для логинизации
 * @category взаимодействие с c LoginScreen
 */
class LoginFragment : BaseLoginFragment(), LoginScreen.View {

    override val layoutRes: Int = R.layout.fragment_login

    // Built on first use; requireContext throws if the fragment is not attached, so the first
    // access must come while it is attached.
    private val profileProvider: ProfileProvider by lazy {
        ProfileProvider(requireContext(), Gson())
    }

    // The presenter receives this fragment as its view together with the profile provider, so both
    // lazies resolve on the first presenter call.
    private val presenter: LoginScreen.Presenter by lazy {
        LoginPresenter(this, profileProvider)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Allow all operations on the main thread
        StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.Builder().permitAll().build())
        setupClickListeners()
        sendScreenAnalytics("Sign_in_with_email", "Authorization")
    }

    override fun onResume() {
        super.onResume()
        // Pan mode is set again on every resume, so it holds even if another screen changed the
        // window's mode.
        setSoftInputMode(SOFT_INPUT_ADJUST_PAN)
    }

    private fun setupClickListeners() {
        tvForgotPassword.onClick { getController()?.showForgotPasswordScreen() }
        imgBack.onClick { activity?.onBackPressed() }
        btnLogin.onClick { onLoginClicked() }
        // Done runs the same path as the Login button, and returning false leaves the event
        // unconsumed so default IME handling still happens.
        edtPassword.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) onLoginClicked()
            false
        }
    }

    /**
     * Нажатие на кнопку Login с валидацией полей для ввода
     */
    private fun onLoginClicked() {
        val email = edtEmail.getString()
        val password = edtPassword.getString()
        if (presenter.validateFields(email, password)) loginUser()
    }

    /**
     * Показать ошибку в ализер диалоге
     */
    override fun showAlert(message: Int) {
        showSimpleDialog(getString(message))
    }

    /**
     * Авторизация пользователя
     */
    private fun loginUser() {
        // The fields are read again here rather than passed in, so the presenter gets whatever
        // text they hold at this moment.
        val email = edtEmail.getString()
        val password = edtPassword.getString()
        presenter.onAuthClicked(email, password)
        activity?.hideKeyBoard()
    }

    /**
     * Сохранение логина и пароля в Smart Lock
     */
    override fun saveCredential() {
        val id = edtEmail.getString()
        val password = edtPassword.getString()
        // The email is the credential id. Because the values come from the live fields, they must
        // still hold the submitted login when this callback runs.
        val credential = Credential.Builder(id)
            .setPassword(password)
            .build()
        saveCredential(credential)
    }


    private fun saveCredential(credential: Credential) {
        // With no context, nothing is saved and the main screen is never opened.
        context?.let { context ->
            Credentials.getClient(context).save(credential).addOnCompleteListener { task ->
                (task.exception as? ResolvableApiException)?.let { result ->
                    resolveResult(result)
                }
                // This runs on every completion, whether the save succeeded, failed, or a
                // resolution dialog was just started.
                showMainScreen()
            }
        }
    }

    private fun resolveResult(res: ResolvableApiException) {
        try {
            // Starts the system prompt with request code RC_CREDENTIALS_SAVE on the host activity;
            // any exception is only printed, and the flow continues.
            res.startResolutionForResult(requireActivity(), RC_CREDENTIALS_SAVE)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Открыть главный экран и закрыть текущий
     */
    private fun showMainScreen() {
        context?.let { HomeActivity.launch(it) }
        // The activity is finished after the launch, so Back from home does not return to sign-in.
        activity?.finish()
    }

    companion object {
        fun instance(): LoginFragment {
            return LoginFragment()
        }
    }
}
