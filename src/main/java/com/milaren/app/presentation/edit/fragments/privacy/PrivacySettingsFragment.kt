/*
 * Shows a public/private choice, seeded from the privacy type of the locally stored profile.
 * Tapping either row checks its button and unchecks the other. The save button hands control to
 * the presenter, and the fragment exposes the current choice to it through selectedPrivacyType.
 * showProfileScreen then ends the host activity with RESULT_OK.
 */
package com.milaren.app.presentation.edit.fragments.privacy

import android.app.Activity
import android.os.Bundle
import android.view.View
import com.app.basemodule.extensions.onClick
import com.milaren.app.R
import com.milaren.app.data.enums.UserPrivacyType
import com.milaren.app.data.storage.providers.ProfileProvider
import com.milaren.app.presentation.base.BaseCoreFragment
import com.milaren.app.presentation.edit.fragments.mvp.contract.PrivacySettingsScreen
import com.milaren.app.presentation.edit.fragments.mvp.presenter.PrivacySettingsPresenter
import com.google.gson.Gson
import kotlinx.android.synthetic.main.fragment_privacy_settings.*

class PrivacySettingsFragment : BaseCoreFragment(), PrivacySettingsScreen.View {

    companion object {
        fun instance() = PrivacySettingsFragment()
    }

    override val layoutRes: Int = R.layout.fragment_privacy_settings

    // Read once, on first access. It is null when no profile is stored, and then neither button
    // starts checked.
    private val privacyType by lazy {
        ProfileProvider(requireContext(), Gson()).usersProfile?.privacyType
    }

    // Created lazily with this fragment as its view, so it exists only once a click or callback
    // needs it.
    private val presenter: PrivacySettingsScreen.Presenter by lazy { PrivacySettingsPresenter(this) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUi()
        setupClickListeners()
    }

    private fun setupUi() {
        btnPublicProfile.isChecked = privacyType == UserPrivacyType.PUBLIC
        btnPrivateProfile.isChecked = privacyType == UserPrivacyType.PRIVATE
    }

    private fun setupClickListeners() {
        imgBack.onClick { activity?.onBackPressed() }
        btnSavePrivacySettings.onClick { presenter.saveProfileType() }
        containerPublicProfile.onClick {
            btnPublicProfile.isChecked = true
            btnPrivateProfile.isChecked = false
        }
        containerPrivateProfile.onClick {
            btnPublicProfile.isChecked = false
            btnPrivateProfile.isChecked = true
        }
    }

    // Only the public button is tested, so any state where it is unchecked, including both
    // unchecked, reports PRIVATE.
    override val selectedPrivacyType: UserPrivacyType
        get() = if (btnPublicProfile.isChecked) UserPrivacyType.PUBLIC else UserPrivacyType.PRIVATE

    override fun showProfileScreen() {
        setResultAndClose()
    }

    private fun setResultAndClose() {
        activity?.setResult(Activity.RESULT_OK)
        activity?.finish()
    }
}
