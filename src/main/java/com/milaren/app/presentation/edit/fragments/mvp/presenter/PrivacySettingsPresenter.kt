/*
 * Saves the privacy type selected in the view through the edit-profile interactor, then moves the
 * view to the profile screen.
 */
package com.milaren.app.presentation.edit.fragments.mvp.presenter

import com.milaren.app.domain.interactor.EditProfileInteractor
import com.milaren.app.domain.interactor.IEditProfileInteractor
import com.milaren.app.presentation.base.mvp.BaseNetworkPresenter
import com.milaren.app.presentation.edit.fragments.mvp.contract.PrivacySettingsScreen

class PrivacySettingsPresenter(private val view: PrivacySettingsScreen.View,
                               private val interactor: EditProfileInteractor = IEditProfileInteractor.getInstance()) :
        BaseNetworkPresenter(view), PrivacySettingsScreen.Presenter {

    override fun saveProfileType() {
        manageDisposable {
            // Navigation happens only on success; an error goes to onError instead of navigating.
            interactor.changeUserPrivacy(view.selectedPrivacyType).attachTransformer().subscribe({
                view.showProfileScreen()
            }, this::onError)
        }
    }
}
