/*
 * Presents a bottom sheet of profile menu rows and forwards each tap to a Listener before closing
 * the sheet. The listener comes from instance() or, failing that, from the parent fragment or
 * activity when the view is created. The rest of the setup runs only once a listener is in place.
 * The stored profile, read once through ProfileProvider, decides the professional-account label
 * and whether the warning icon is shown.
 */
package com.milaren.app.presentation.dialog

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.AppCompatTextView

import com.app.basemodule.extensions.manageVisibility
import com.app.basemodule.extensions.onClick
import com.app.basemodule.presentation.base.BaseBottomSheetFragmentDialog
import com.milaren.app.R
import com.milaren.app.data.storage.providers.ProfileProvider
import com.milaren.app.domain.entity.profile.ProfileEntity
import com.google.gson.Gson

class ProfileMenuDialog : BaseBottomSheetFragmentDialog() {
    /**
     * Has one callback per tappable row, and setupClickListeners wires each callback to exactly
     * one view id, calling it before dismiss().
     */
    interface Listener {
        fun onEditProfileClicked()
        fun onAllowLocationClicked()
        fun onPrivacySettingsClicked()
        fun onProfAccountClicked()
        fun onChangeDefaultLocationClicked()
        fun onChangePasswordClicked()
        fun onReportIssueClicked()
        fun onPolicyClicked()
        fun onLogoutClicked()
        fun onTermsClicked()
        fun onBlockedUsersClicked()
    }

    override val layoutRes: Int
        get() = R.layout.fragment_profile_menu

    /**
     * Loaded on first access, which happens in setupUI. A missing profile leaves the account label
     * at its layout text and passes false for the warning icon.
     */
    private val profile: ProfileEntity? by lazy {
        ProfileProvider(requireContext(), Gson()).usersProfile
    }

    /**
     * instance() assigns this. A dialog built another way takes the parent fragment or activity
     * when either implements Listener, and is dismissed otherwise.
     */
    private lateinit var listener: Listener

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A listener already set by instance() is kept. The host lookup runs only when none was
        // assigned, and it tries the parent fragment before the activity.
        if (!::listener.isInitialized) {
            val host = parentFragment as? Listener ?: activity as? Listener
            if (host == null) {
                // Returning right after dismiss() skips setupUI and setupClickListeners, so no
                // click handler is ever wired to the unassigned lateinit listener.
                dismiss()
                return
            }
            listener = host
        }
        setupUI()
        setupClickListeners()
    }

    private fun setupClickListeners() {
        requireView().findViewById<View>(R.id.layoutEditProfile).onClick {
            listener.onEditProfileClicked()
            dismiss()
        }

        requireView().findViewById<View>(R.id.layoutAllowLocation).onClick {
            listener.onAllowLocationClicked()
            dismiss()
        }

        requireView().findViewById<View>(R.id.layoutProfAccount).onClick {
            listener.onProfAccountClicked()
            dismiss()
        }

        requireView().findViewById<View>(R.id.layoutChangePassword).onClick {
            listener.onChangePasswordClicked()
            dismiss()
        }

        requireView().findViewById<View>(R.id.layoutChangeDefaultLocation).onClick {
            listener.onChangeDefaultLocationClicked()
            dismiss()
        }

        requireView().findViewById<View>(R.id.layoutPrivacySettings).onClick {
            listener.onPrivacySettingsClicked()
            dismiss()
        }

        requireView().findViewById<View>(R.id.layoutReportIssue).onClick {
            listener.onReportIssueClicked()
            dismiss()
        }

        requireView().findViewById<View>(R.id.layoutPrivacyPolicy).onClick {
            listener.onPolicyClicked()
            dismiss()
        }

        requireView().findViewById<View>(R.id.layoutTerms).onClick {
            listener.onTermsClicked()
            dismiss()
        }

        requireView().findViewById<View>(R.id.layoutBlockedUsers).onClick {
            listener.onBlockedUsersClicked()
            dismiss()
        }

        requireView().findViewById<View>(R.id.btnLogOut).onClick {
            listener.onLogoutClicked()
            dismiss()
        }
    }

    private fun setupUI() {
        // A null profile or a null type becomes an empty string, so both take the blank path
        // below. For example, a type of "pro" is placed into the profile_account_text format,
        // while "" or "   " keeps the layout's text.
        var accountType = profile?.type ?: ""

        if (!accountType.isBlank()) {
            requireView().findViewById<AppCompatTextView>(R.id.tvProfAccount).text =
                getString(
                    R.string.profile_account_text, accountType
                )
        }

        // The value is true only when a profile exists and its hasEmptyFields() returns true, so a
        // null profile passes false.
        requireView().findViewById<View>(R.id.imgProfileWarning)
            .manageVisibility(profile?.hasEmptyFields() == true)
    }

    companion object {
        const val TAG = "ProfileMenuDialog"

        /**
         * This sets the listener directly, so the dialog should be created through it.
         */
        fun instance(listener: Listener): ProfileMenuDialog {
            return ProfileMenuDialog().also {
                it.listener = listener
            }
        }
    }
}
