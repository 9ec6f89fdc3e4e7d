/*
 * Drives the registration step that collects personal data. validateFields checks the input in a
 * fixed order and reports the first problem in a dialog. onRegisterClicked registers the user,
 * with the optional photo turned into bytes. It then fetches the profile, saves it, sets the
 * analytics user id and shows the registration dialog. sendLocation sends the first location it
 * gets and then shows the main screen, whether the send succeeded or failed.
 */
package com.milaren.app.presentation.auth.mvp.presenter

import android.graphics.Bitmap
import android.location.Location
import com.app.basemodule.extensions.toByteArray
import com.app.basemodule.utils.isEmailValid
import com.milaren.app.R
import com.milaren.app.data.storage.providers.ProfileProvider
import com.milaren.app.domain.entity.UserRegEntity
import com.milaren.app.domain.interactor.IAuthInteractor
import com.milaren.app.domain.interactor.IProfileInteractor
import com.milaren.app.presentation.auth.mvp.contract.PersonalInfoScreen
import com.milaren.app.presentation.base.mvp.BaseNetworkPresenter
import com.milaren.app.utils.isNameValidation
import com.milaren.app.utils.isPassValid

class PersonalInfoPresenter(
    private val view: PersonalInfoScreen.View,
    private val profileProvider: ProfileProvider,
    private val profileInteractor: IProfileInteractor = IProfileInteractor.getInstance(),
    private val authInteractor: IAuthInteractor = IAuthInteractor.getInstance()
) : BaseNetworkPresenter(view), PersonalInfoScreen.Presenter {

    /**
     * Checks run top to bottom, and the first match shows its dialog and returns false. userName
     * is tested with isBlank while the other fields use isEmpty, so a user name of spaces stops
     * here but a full name of spaces goes on to isNameValidation.
     */
    override fun validateFields(isFaceBookType: Boolean, fullName: String, email: String, userName: String, password: String) =
            when {
                email.isEmpty() || userName.isBlank() || fullName.isEmpty() -> {
                    view.showSimpleDialog(view.stringFromResources(R.string.error_fill_all_fields))
                    false
                }
                isEmailValid(email).not() -> {
                    view.showSimpleDialog(view.stringFromResources(R.string.error_invalid_email))
                    false
                }
                // The password rule is skipped for Facebook registrations, so with isFaceBookType
                // true an empty password passes.
                isFaceBookType.not() && password.isPassValid().not() -> {
                    view.showSimpleDialog(view.stringFromResources(R.string.error_invalid_password))
                    false
                }
                fullName.isNameValidation().not() -> {
                    view.showSimpleDialog(view.stringFromResources(R.string.error_minimum_full_name_length))
                    false
                }
                userName.isNameValidation().not() -> {
                    view.showSimpleDialog(view.stringFromResources(R.string.error_minimum_name_length))
                    false
                }
                else -> true
            }

    override fun onRegisterClicked(regData: UserRegEntity, image: Bitmap?) {
        manageDisposable {
                // A null image sends null instead of bytes, and the profile is fetched only after
                // registration completes.
                authInteractor.registerUser(regData, image?.toByteArray())
                        .andThen(profileInteractor.getProfile())
                        .attachTransformer()
                        .subscribe(
                                {
                                    profileProvider.saveUsersProfile(it)
                                    view.setAnalyticsUserId(it.id)
                                    view.showRegistrationDialog()
                                },
                                ::onError
                        )
        }
    }

    // The location is sent only once; later updates are ignored.
    private var locationReceived = false

    override fun sendLocation(location: Location) {
        if (!locationReceived) {
            // The flag is set before the request runs, so a failed send is not retried when later
            // locations arrive.
            locationReceived = true
            manageDisposable {
                    profileInteractor.sendCurrentLocation(location)
                            .attachTransformer()
                            .doAfterTerminate {
                                view.showMainScreen()
                            }
                            .subscribe(
                                    {},
                                    ::onError
                            )
            }
        }
    }
}
