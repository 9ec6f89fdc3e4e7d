/*
 * Wraps the auth repository calls that return a session token and stores that token in
 * LoginSettingsStorage before the returned Completable finishes. After a social check or a login,
 * it also asks Firebase for the current push token and hands it to PushTokenWorker. That lookup is
 * asynchronous, and the Completable does not wait for it.
 */
package com.milaren.app.domain.interactor

import com.milaren.app.data.prefs.LoginSettingsStorage
import com.milaren.app.domain.entity.RestorePasswordEntity
import com.milaren.app.domain.entity.SocialChecEntity
import com.milaren.app.domain.entity.UserLoginEntity
import com.milaren.app.domain.entity.UserRegEntity
import com.milaren.app.domain.repository.IAuthRepository
import com.milaren.app.utils.worker.PushTokenWorker
import com.google.firebase.messaging.FirebaseMessaging
import io.reactivex.Completable

class AuthInteractor(
    private val authRepository: IAuthRepository
) : IAuthInteractor {
    /**
     * doOnSuccess runs before completion is signalled, so a subscriber reacting to completion
     * already finds the token saved. ignoreElement then drops the token value.
     */
    override fun socialCheck(socialData: SocialChecEntity): Completable =
        authRepository.socialCheck(socialData)
            .doOnSuccess {
                saveToken(it)

                sendCurrentFirebaseToken()
            }
            .ignoreElement()

    override fun loginUser(loginData: UserLoginEntity): Completable =
        authRepository.loginUser(loginData)
            .doOnSuccess {
                saveToken(it)

                sendCurrentFirebaseToken()
            }
            .ignoreElement()

    override fun registerUser(regData: UserRegEntity, image: ByteArray?): Completable =
        authRepository.registerUser(regData, image)
            .doOnSuccess {
                saveToken(it)
            }
            .ignoreElement()

    /**
     * Passed straight through, with no token handling.
     */
    override fun restorePassword(restoreData: RestorePasswordEntity): Completable =
        authRepository.restorePassword(restoreData)

    private fun saveToken(token: String) {
        LoginSettingsStorage.instance.token = token
    }

    private fun sendCurrentFirebaseToken() {
        FirebaseMessaging.getInstance().token.addOnSuccessListener {
            PushTokenWorker.startWork(it)
        }
    }
}
