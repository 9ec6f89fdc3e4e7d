/*
 * Sends the user's location-permission choice to the server: the presenter reads the flag from the
 * view, posts it through the interactor, then tells the view on success or hands any error to
 * onError.
 */
package com.milaren.app.presentation.edit.fragments.locationAllow.mvp

import com.milaren.app.domain.interactor.EditProfileInteractor
import com.milaren.app.domain.interactor.IEditProfileInteractor
import com.milaren.app.presentation.base.mvp.BaseNetworkPresenter

class AllowLocationPresenter(
    private val view: AllowLocationScreen.View,
    private val interactor: EditProfileInteractor = IEditProfileInteractor.getInstance()
) : BaseNetworkPresenter(view), AllowLocationScreen.Presenter {

    override fun getView() = view

    override fun postLocationAllowedSetting() {
        manageDisposable {
            // The flag is read once, when the request starts.
            interactor.postLocationAllowed(getView().isLocationAllowed())
                .attachTransformer()
                .subscribe(
                    { getView().onLocationSettingSave() },
                    ::onError
                )
        }
    }

}
