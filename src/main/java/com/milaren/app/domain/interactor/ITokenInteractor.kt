package com.milaren.app.domain.interactor

import com.milaren.app.domain.repository.ITokenRepository
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Interface definition for Token Interactor
 */
interface ITokenInteractor {

	companion object {
		/**
		 * Each call constructs a new TokenInteractor backed by ITokenRepository.getInstance().
		 */
		fun getInstance(): TokenInteractor { return TokenInteractor(ITokenRepository.getInstance()) }
	}

	/**
	 * add token to user
	 */
	fun addToken(token: String): Single<Boolean>

	/**
	 * change device token to new (actual) one
	 */
	fun updateToken(oldToken: String, newToken: String): Single<Boolean>

	/**
	 * delete device token
	 */
	fun deleteToken(token: String): Completable
}
