/*
 * Handles sign-in through Facebook by registering a callback on the Facebook LoginManager. On
 * success it asks the Graph API for the user's id, name and email. The id goes to the auth
 * interactor's social check, and the profile is fetched only after that check completes. It is
 * then saved in profileProvider, and the main screen is shown. Any failure in that chain opens a
 * Facebook authorization alert carrying the fetched user data. Facebook errors with a message are
 * shown directly, and cancelling does nothing.
 */
package com.milaren.app.presentation.auth.mvp.presenter

import com.milaren.app.data.storage.providers.ProfileProvider
import com.milaren.app.domain.entity.FaceBookRegEntity
import com.milaren.app.domain.entity.SocialChecEntity
import com.milaren.app.domain.interactor.IAuthInteractor
import com.milaren.app.domain.interactor.IProfileInteractor
import com.milaren.app.presentation.auth.mvp.contract.ChooseLoginMethodScreen
import com.milaren.app.presentation.base.mvp.BaseNetworkPresenter
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult

class ChooseLoginMethodPresenter(
    private val view: ChooseLoginMethodScreen.View,
    private val profileProvider: ProfileProvider,
    private val profileInteractor: IProfileInteractor = IProfileInteractor.getInstance(),
    private val authInteractor: IAuthInteractor = IAuthInteractor.getInstance()
) : BaseNetworkPresenter(view), ChooseLoginMethodScreen.Presenter {

    /**
     * These callbacks fire only when the passed CallbackManager receives the login activity's
     * results, as the Facebook SDK requires.
     */
    override fun onFaceBookCallBack(callbackManager: CallbackManager) {
        LoginManager.getInstance()
            .registerCallback(callbackManager, object: FacebookCallback<LoginResult> {
                override fun onSuccess(loginResult: LoginResult?) {
                    loginResult?.let {
                        it.accessToken?.let {
                            // A null result, access token or token string ends the flow quietly,
                            // with no message shown to the user.
                            if(it.token != null) {
                                // The json may be null, and then every field is null; a null id
                                // later reaches the social check as an empty string.
                                GraphRequest.newMeRequest(it) { json, response ->
                                    onFaceBookIdReceived(
                                            FaceBookRegEntity(
                                                    json?.optString("id"),
                                                    json?.optString("name"),
                                                    json?.optString("email")
                                            )
                                    )
                                }.executeAsync()
                            }
                        }
                    }
                }

                override fun onCancel() {

                }

                // An exception without a message shows nothing.
                override fun onError(exception: FacebookException?) {
                    exception?.message?.let {
                        view.showErrorMessage(it)
                    }
                }

            })
    }

    private fun onFaceBookIdReceived(user: FaceBookRegEntity) {
        manageDisposable {
                // andThen makes the profile request wait for the social check to complete, and an
                // error in either step goes to the second subscribe lambda.
                authInteractor.socialCheck(SocialChecEntity(user.id.orEmpty()))
                        .andThen(profileInteractor.getProfile())
                        .attachTransformer()
                        .subscribe(
                                {
                                    profileProvider.saveUsersProfile(it)
                                    view.setAnalyticsUserId(it.id)
                                    view.showMainScreen()
                                },
                                {
                                    // Both a failed social check and a failed profile fetch end
                                    // here, with the Facebook data, instead of in the generic
                                    // error handling.
                                    view.showAuthorizationFacebookAlert(user)
                                }
                        )
        }

    }

}
