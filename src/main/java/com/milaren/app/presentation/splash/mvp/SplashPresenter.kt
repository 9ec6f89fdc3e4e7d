package com.milaren.app.presentation.splash.mvp

import android.os.Handler
import com.milaren.app.data.storage.providers.ProfileProvider
import com.milaren.app.domain.interactor.IPlaceInteractor
import com.milaren.app.domain.interactor.IProfileInteractor
import com.milaren.app.presentation.base.mvp.BaseNetworkPresenter
import com.milaren.app.presentation.splash.mvp.SplashScreen.Presenter
import com.milaren.app.presentation.splash.mvp.SplashScreen.View

/**
 * Presenter for Splash screen
 *
 * @property profileProvider profile manager to store user profile data
 * @property profileInteractor interactor for getting user profile request
 * @property interactor interactor for getting default location request
 */
class SplashPresenter constructor(
    private val view: View,
    private val profileProvider: ProfileProvider,
    private val profileInteractor: IProfileInteractor = IProfileInteractor.getInstance(),
    private val interactor: IPlaceInteractor = IPlaceInteractor.getInstance()
) : BaseNetworkPresenter(view), Presenter {

    /**
     * Logged-in users load the profile, then the default location, then checkChatId, in that
     * order; a failure at either step goes to onError and the chain stops.
     */
    override fun onCreate() {
        if (view.isLoggedIn) {
            loadProfile()
        } else {
            // Keep the splash visible for a second before opening the auth screen
            Handler().postDelayed({ view.openAuthScreen() }, 1000L)
        }
    }

    private fun loadProfile() {
        manageDisposable {
            profileInteractor.getProfile()
                .attachTransformer()
                .subscribe({
                    // The profile is saved and the analytics id set before the default location is
                    // requested, so that request runs only after the profile has loaded.
                    profileProvider.saveUsersProfile(it)
                    view.setAnalyticsUserId(it.id)
                    loadDefaultLocation()
                }, ::onError)
        }
    }

    private fun loadDefaultLocation() {
        manageDisposable {
            interactor.getDefaultPlace()
                .attachTransformer()
                .subscribe({
                    // The default location is stored before checkChatId is called.
                    profileProvider.setDefaultLocation(it)
                    view.checkChatId()
                }, ::onError)
        }
    }

}
