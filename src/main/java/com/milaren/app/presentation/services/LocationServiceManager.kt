/*
 * Uploads the user's current location through the profile interactor, but only when the stored
 * profile has location sharing allowed. Each upload subscription is kept in a composite and
 * removes itself when it finishes. Failures are only logged, and only in debug builds.
 */
package com.milaren.app.presentation.services

import android.location.Location
import androidx.lifecycle.LifecycleObserver
import com.app.basemodule.extensions.mainThread
import com.milaren.app.data.storage.providers.ProfileProvider
import com.milaren.app.domain.interactor.IProfileInteractor
import com.milaren.app.utils.extensions.isDebugBuild
import com.milaren.app.utils.extensions.prettyLog
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class LocationServiceManager(
    private val profileProvider: ProfileProvider,
    private val interactor: IProfileInteractor = IProfileInteractor.getInstance()
) : LifecycleObserver {

    private val disposables = CompositeDisposable()

    private fun manageDisposable(manageWith: () -> Disposable?) {
        manageDisposable(manageWith())
    }

    private fun manageDisposable(disposable: Disposable?) {
        if (disposable != null) {
            disposables.add(disposable)
        }
    }

    fun sendLocation(location: Location) {
        // A missing profile or a null flag counts as not allowed, so nothing is sent.
        val isLocationAllowed = profileProvider.usersProfile?.isLocationAllowed
        if (isLocationAllowed == true) {
            manageDisposable {
                // Declared before the chain so doFinally can refer to this subscription and remove
                // it from the composite once the save completes or fails.
                var disposable: Disposable? = null
                disposable = interactor.saveCurrentLocation(profileProvider.usersProfileId, location)
                    .subscribeOn(Schedulers.io())
                    .mainThread()
                    .doFinally { disposable?.let { disposables.remove(it) } }
                    .subscribe({}, { logError(it) })
                disposable
            }
        }
    }

    private fun logError(throwable: Throwable) {
        val message = "Error:\n$throwable"
        // In release builds errors are dropped without any output.
        if (isDebugBuild()) {
            throwable.printStackTrace()
            prettyLog(message)
        }
    }
}
