/*
 * Declares the authentication operations with RxJava types. Login, registration and the social
 * check each yield one String through a Single, while password restore only signals completion or
 * failure through a Completable.
 */
package com.milaren.app.domain.repository

import com.milaren.app.data.repository.AuthRepository
import com.milaren.app.domain.entity.RestorePasswordEntity
import com.milaren.app.domain.entity.SocialChecEntity
import com.milaren.app.domain.entity.UserLoginEntity
import com.milaren.app.domain.entity.UserRegEntity

import io.reactivex.Completable
import io.reactivex.Single

interface IAuthRepository {

    fun loginUser(loginInfo: UserLoginEntity): Single<String>
    /**
     * image is nullable, so a registration call may carry no picture bytes at all.
     */
    fun registerUser(registerInfo: UserRegEntity, image: ByteArray?): Single<String>
    fun restorePassword(restoreInfo: RestorePasswordEntity): Completable
    fun socialCheck(socialInfo: SocialChecEntity): Single<String>

    companion object {
        // Each call constructs a new AuthRepository, so callers share no instance through this
        // factory.
        fun getInstance(): IAuthRepository = AuthRepository()
    }
}
