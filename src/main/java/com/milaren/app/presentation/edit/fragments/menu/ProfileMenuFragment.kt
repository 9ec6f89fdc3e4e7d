/*
 * Shows the profile settings menu and sends each row's tap to the host activity, which must be an
 * EditProfileNavController for navigation to happen. The screen reads the stored profile once when
 * its view is created to label the account type. A category picked on the selection screen returns
 * through onActivityResult, and its name goes to the presenter. Logout begins in the presenter,
 * and onLoggedOut does the local cleanup and returns to login.
 */
package com.milaren.app.presentation.edit.fragments.menu

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.app.basemodule.extensions.onClick
import com.app.basemodule.utils.EMailSender
import com.milaren.app.R
import com.milaren.app.data.prefs.LoginSettingsStorage
import com.milaren.app.data.storage.providers.ProfileProvider
import com.milaren.app.domain.entity.BusinessCategoryEntity
import com.milaren.app.presentation.base.BaseCoreFragment
import com.milaren.app.presentation.base.WebViewActivity
import com.milaren.app.presentation.edit.fragments.menu.mvp.ProfileMenuPresenter
import com.milaren.app.presentation.edit.fragments.menu.mvp.ProfileMenuScreen
import com.milaren.app.presentation.edit.interfaces.EditProfileNavController
import com.milaren.app.utils.SELECT_PROFILE_TYPE_REQUEST_CODE
import com.google.gson.Gson
import kotlinx.android.synthetic.main.fragment_profile_menu.*

class ProfileMenuFragment : BaseCoreFragment(), ProfileMenuScreen.View {

    // Lazy because requireContext() throws before the fragment is attached; its first use is in
    // setupUi, called from onViewCreated.
    private val profileProvider: ProfileProvider by lazy {
        ProfileProvider(requireContext(), Gson())
    }

    private val presenter: ProfileMenuScreen.Presenter by lazy {
        // Receives the same ProfileProvider instance the fragment uses, so both read and delete
        // profile data through one object.
        ProfileMenuPresenter(this, profileProvider)
    }

    override val layoutRes = R.layout.fragment_profile_menu

    companion object {
        private const val TAG = "ProfileMenuFragment"
        fun instance(): ProfileMenuFragment = ProfileMenuFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupUi()
        setupClickListener()
    }

    // Only an OK result with SELECT_PROFILE_TYPE_REQUEST_CODE is handled here; any other result is
    // left to the base class call above.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 105: result of the business category selection screen
        if (resultCode == Activity.RESULT_OK && requestCode == SELECT_PROFILE_TYPE_REQUEST_CODE) {
            val selectedProfileType =
                data?.getSerializableExtra("selectedProfileType") as BusinessCategoryEntity
            presenter.updateProfileCategory(selectedProfileType.name)
        }
    }

    private fun setupClickListener() {
        layoutEditProfile.onClick { getController()?.showEditProfileScreen() }
        layoutAllowLocation.onClick { getController()?.showAllowLocationScreen() }
        // Passes this fragment, whose onActivityResult handles the category the user picks.
        layoutProfAccount.onClick { getController()?.showSelectCategoryFragment(this) }
        layoutChangePassword.onClick { getController()?.showChangePasswordScreen() }
        layoutChangeDefaultLocation.onClick { getController()?.showSelectDefaultPlaceScreen() }
        layoutPrivacySettings.onClick { getController()?.showPrivacySettingsScreen() }
        layoutLocationRequest.onClick {  }
        layoutReportIssue.onClick {
            EMailSender.send(requireActivity(),
                EMailSender.Params(
                    arrayOf("support@mail.example"),
                    getString(R.string.mail_subject_issue_text)
                )
            )
        }
        layoutPrivacyPolicy.onClick {
            getController()?.showWebViewScreen(
                WebViewActivity.Params(
                    "https://api.app-host.example/privacy.html",
                    R.string.privacy_policy_text
                )
            )
        }
        layoutTerms.onClick {
            getController()?.showWebViewScreen(
                WebViewActivity.Params(
                    "https://api.app-host.example/terms.html",
                    R.string.terms_of_service_text
                )
            )
        }
        // Logout starts in the presenter, and the local cleanup is done in onLoggedOut.
        btnLogOut.onClick {
            presenter.deleteProfileInformation()
        }
    }

    private fun setupUi() {
        val usersProfile = profileProvider.usersProfile
        showProfAccountType(usersProfile?.type)
    }

    // A null or blank category leaves the label unchanged, so "   " is skipped. A value such as
    // "Dentist" is inserted into the profile_account_text format.
    override fun showProfAccountType(category: String?) {
        category?.let {
            if (category.isBlank().not()) {
                tvProfAccount.text = getString(R.string.profile_account_text, category)
            }
        }
    }

    override fun closeActivity() {
        activity?.finish()
    }

    // Stops the socket and the location service first, then clears the stored profile and login
    // state, and only after that opens the login screen.
    override fun onLoggedOut() {
        app().stopSocket()
        app().stopLocationService()
        profileProvider.deleteProfileInfo()
        LoginSettingsStorage.instance.logout()

        getController()?.showLoginScreen()
    }

    // as? gives null when there is no host activity or it is not an EditProfileNavController, so
    // every navigation click then does nothing.
    fun getController() = activity as? EditProfileNavController
}
