/*
 * Forwards token add, delete and replace calls to an ITokenRepository.
 */
package com.milaren.app.domain.interactor

import com.milaren.app.domain.repository.ITokenRepository
import io.reactivex.Completable
import io.reactivex.Single

class TokenInteractor(private val repository: ITokenRepository) : ITokenInteractor {

    override fun addToken(token: String): Single<Boolean> {
        return repository.addToken(token)
    }

    /**
     * ignoreElement drops the value the repository emits and keeps only completion or error, so
     * callers of deleteToken get a Completable.
     */
    override fun deleteToken(token: String): Completable {
        return repository.deleteToken(token).ignoreElement()
    }

    override fun updateToken(oldToken: String, newToken: String): Single<Boolean> {
        return repository.updateToken(oldToken, newToken)
    }

}
