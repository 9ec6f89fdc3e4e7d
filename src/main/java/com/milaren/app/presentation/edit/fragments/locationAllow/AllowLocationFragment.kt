/*
 * Shows the location-tracking choice as two buttons that are kept mutually exclusive, starting
 * from the value stored in ProfileProvider. Save asks the presenter to post the setting, and the
 * presenter reads the choice back through isLocationAllowed. When the presenter reports success
 * through onLocationSettingSave, the value is stored locally and the hosting activity closes.
 */
package com.milaren.app.presentation.edit.fragments.locationAllow

import android.os.Bundle
import android.view.View
import com.app.basemodule.extensions.onClick
import com.milaren.app.R
import com.milaren.app.data.storage.providers.ProfileProvider
import com.milaren.app.presentation.base.BaseCoreFragment
import com.milaren.app.presentation.edit.fragments.locationAllow.mvp.AllowLocationPresenter
import com.milaren.app.presentation.edit.fragments.locationAllow.mvp.AllowLocationScreen
import com.google.gson.Gson
import kotlinx.android.synthetic.main.fragment_allow_location.*

class AllowLocationFragment : BaseCoreFragment(), AllowLocationScreen.View {

    override val layoutRes = R.layout.fragment_allow_location

    companion object {
        fun instance() = AllowLocationFragment()
    }

    private val provider by lazy { ProfileProvider(requireContext(), Gson()) }

    private val presenter: AllowLocationScreen.Presenter by lazy {
        AllowLocationPresenter(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupUi()
        setupClickListeners()
    }

    private fun setupUi() {
        // If there is no stored profile or the flag is null, tracking defaults to on.
        val isLocationAllowed = provider.usersProfile?.isLocationAllowed ?: true
        btnLocationOn.isChecked = isLocationAllowed
        btnLocationOff.isChecked = !isLocationAllowed
    }

    private fun setupClickListeners() {
        imgBack.onClick { activity?.onBackPressed() }

        btnSavePrivacySettings.onClick {
            presenter.postLocationAllowedSetting()
        }

        // The rows set both buttons by hand, so exactly one stays checked.
        layoutTrackingOn.onClick {
            btnLocationOn.isChecked = true
            btnLocationOff.isChecked = false
        }
        layoutTrackingOff.onClick {
            btnLocationOn.isChecked = false
            btnLocationOff.isChecked = true
        }
    }

    override fun isLocationAllowed() = btnLocationOn.isChecked

    override fun onLocationSettingSave() {
        // The value is saved locally only after the presenter reports success, and finish closes
        // the whole hosting activity rather than just popping this fragment.
        provider.saveUsersLocationAllowed(isLocationAllowed())
        activity?.finish()
    }

}
