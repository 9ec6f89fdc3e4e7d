/*
 * Declares adding, deleting and replacing a String token, each answering with one Boolean through
 * a Single.
 */
package com.milaren.app.domain.repository

import com.milaren.app.data.repository.TokenRepository

import io.reactivex.Single

interface ITokenRepository {

    fun addToken(token: String): Single<Boolean>
    fun deleteToken(token: String): Single<Boolean>
    /**
     * Takes both the old and the new token in one call.
     */
    fun updateToken(oldToken: String, newToken: String): Single<Boolean>


    companion object {
        fun getInstance(): ITokenRepository = TokenRepository()
    }
}
