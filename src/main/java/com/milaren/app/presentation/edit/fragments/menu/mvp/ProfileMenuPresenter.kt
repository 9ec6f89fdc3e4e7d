/*
 * Drives the profile menu screen by changing the profile's account type and logging the user out.
 * Each request runs as an Rx stream registered through manageDisposable, and failures go to
 * onError. Results return to the view, which shows the new type and closes, or is told the user
 * has logged out.
 */
package com.milaren.app.presentation.edit.fragments.menu.mvp

import com.milaren.app.data.db.useCases.ClearAllTables
import com.milaren.app.data.storage.providers.IProfileProvider
import com.milaren.app.domain.interactor.IProfileInteractor
import com.milaren.app.domain.interactor.ITokenInteractor
import com.milaren.app.domain.usecases.none
import com.milaren.app.presentation.base.mvp.BaseNetworkPresenter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ProfileMenuPresenter(
    private val view: ProfileMenuScreen.View,
    private val profileProvider: IProfileProvider,
    private val clearAllTables: ClearAllTables = ClearAllTables(),
    private val tokenInteractor: ITokenInteractor = ITokenInteractor.getInstance(),
    private val interactor: IProfileInteractor = IProfileInteractor.getInstance()
) : BaseNetworkPresenter(view), ProfileMenuScreen.Presenter{

    override fun updateProfileCategory(category: String) {
        manageDisposable {
            interactor.updateProfileType(category)
                .attachTransformer()
                .subscribe(
                    {
                            // On success the view is shown the same category that was sent, and
                            // only then closes.
                            view.showProfAccountType(category)
                            view.closeActivity()
                    },
                    this::onError
                )
        }
    }

    override fun deleteProfileInformation() {
        manageDisposable {
            // Deletes the saved push token and clears every database table as one merged stream,
            // so both run together and success needs both to finish.
            tokenInteractor.deleteToken(profileProvider.savedPushToken)
                .mergeWith(clearAllTables.run(none()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate { view.onLoggedOut() }
                .subscribe(
                    { profileProvider.savePushToken("") },
                    this::onError
                )
        }
    }

}
