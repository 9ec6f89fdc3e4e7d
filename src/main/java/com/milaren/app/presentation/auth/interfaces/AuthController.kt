/*
 * Declares the navigation requests that auth screens send to their host to switch between login,
 * registration, web and other screens.
 */
package com.milaren.app.presentation.auth.interfaces

import androidx.fragment.app.Fragment
import com.milaren.app.domain.entity.FaceBookRegEntity
import com.milaren.app.presentation.base.WebViewActivity

interface AuthController {
    /**
     * The user argument defaults to null when no Facebook data is passed.
     */
    fun showRegistrationScreen(user: FaceBookRegEntity? = null)
    fun showLoginScreen()
    fun showWebScreen(params: WebViewActivity.Params)
    fun showForgotPasswordScreen()
    fun showSelectCategoryScreen(fragment: Fragment)
    fun showChooseLoginMethodFragment()
}
