/*
 * Navigation requests the edit-profile screens send to their host. The category and cover pickers
 * also take a target fragment, and the cover picker takes an optional video file path.
 */
package com.milaren.app.presentation.edit.interfaces

import androidx.fragment.app.Fragment
import com.milaren.app.presentation.base.WebViewActivity

interface EditProfileNavController {
    fun showAllowLocationScreen()
    fun showChangePasswordScreen()
    fun showPrivacySettingsScreen()
    fun showSelectCategoryFragment(targetFragment: Fragment)
    fun showSelectCoverScreen(targetFragment: Fragment, videoFile: String?)
    fun showSelectDefaultPlaceScreen()
    fun showEditProfileScreen()
    fun showWebViewScreen(webParams: WebViewActivity.Params)
    fun showLoginScreen()
}
