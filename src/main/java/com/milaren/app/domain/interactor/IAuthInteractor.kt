/*
 * Declares the auth operations as Completables that finish with no value, plus a factory on the
 * companion object.
 */
package com.milaren.app.domain.interactor

import com.milaren.app.domain.entity.RestorePasswordEntity
import com.milaren.app.domain.entity.SocialChecEntity
import com.milaren.app.domain.entity.UserLoginEntity
import com.milaren.app.domain.entity.UserRegEntity
import com.milaren.app.domain.repository.IAuthRepository
import io.reactivex.Completable

interface IAuthInteractor {
    fun socialCheck(socialData: SocialChecEntity): Completable

    fun loginUser(loginData: UserLoginEntity): Completable

    fun registerUser(regData: UserRegEntity, image: ByteArray?): Completable

    fun restorePassword(restoreData: RestorePasswordEntity): Completable

    companion object {
        /**
         * Each call builds a new AuthInteractor over IAuthRepository.getInstance(), so callers do
         * not share one interactor instance.
         */
        fun getInstance(): AuthInteractor = AuthInteractor(IAuthRepository.getInstance())
    }
}
