/*
 * Handles email and password login. onAuthClicked logs the user in, then combines the profile and
 * the default place into one pair. Both values are stored in profileProvider, and the view is
 * asked to save the credentials. validateFields checks the raw input and shows an alert for the
 * first rule it breaks.
 */
package com.milaren.app.presentation.auth.mvp.presenter

import com.milaren.app.R
import com.milaren.app.data.storage.providers.ProfileProvider
import com.milaren.app.domain.entity.SendPlaceEntity
import com.milaren.app.domain.entity.UserLoginEntity
import com.milaren.app.domain.entity.profile.ProfileEntity
import com.milaren.app.domain.interactor.IAuthInteractor
import com.milaren.app.domain.interactor.IPlaceInteractor
import com.milaren.app.domain.interactor.IProfileInteractor
import com.milaren.app.presentation.auth.mvp.contract.LoginScreen
import com.milaren.app.presentation.base.mvp.BaseNetworkPresenter
import com.milaren.app.utils.isPassValid
import io.reactivex.Single
import io.reactivex.functions.BiFunction

class LoginPresenter(
    private val view: LoginScreen.View,
    private val profileProvider: ProfileProvider,
    private val profileInteractor: IProfileInteractor = IProfileInteractor.getInstance(),
    private val interactor: IAuthInteractor = IAuthInteractor.getInstance(),
    private val placeInteractor: IPlaceInteractor = IPlaceInteractor.getInstance()
) : BaseNetworkPresenter(view), LoginScreen.Presenter {

    override fun onAuthClicked(email: String, password: String) {
        manageDisposable {
                // Single.zip emits only when both the profile and the default place succeed; if
                // either fails, the chain goes to onError and nothing is saved.
                interactor.loginUser(UserLoginEntity(email, password))
                        .andThen(
                                Single.zip(
                                        profileInteractor.getProfile(),
                                        placeInteractor.getDefaultPlace(),
                                        BiFunction<ProfileEntity, SendPlaceEntity, Pair<ProfileEntity, SendPlaceEntity>> { profile, place->
                                            Pair(profile, place)
                                        }
                                )
                        )
                        .attachTransformer()
                        .subscribe(
                                {
                                    // first is the profile and second the place, in the order the
                                    // BiFunction builds the Pair.
                                    profileProvider.saveUsersProfile(it.first)
                                    profileProvider.setDefaultLocation(it.second)
                                    // Reached only after both values have been stored.
                                    view.saveCredential()
                                },
                                ::onError
                        )
        }
    }

    /**
     * Only the first failing check shows an alert, so an empty email with a bad password shows
     * only the fill-all-fields message. The email format is not checked here.
     */
    override fun validateFields(email: String, password: String): Boolean =
            if (email.isEmpty() || password.isEmpty()) {
                view.showAlert(R.string.error_fill_all_fields)
                false
            } else if (!password.isPassValid()) {
                view.showAlert(R.string.error_invalid_password)
                false
            } else {
                true
            }

}
