/*
 * Adds, removes and replaces a token on the server through TokenService. Each call wraps the token
 * strings in a request and emits the response's success flag.
 */
package com.milaren.app.data.repository

import com.milaren.app.data.network.model.requests.token.TokenRequest
import com.milaren.app.data.network.model.requests.token.TokenUpdateRequest
import com.milaren.app.data.network.service.TokenService
import com.milaren.app.domain.repository.ITokenRepository

import io.reactivex.Single

/**
 * The service defaults to TokenService.get(), but callers can pass another TokenService.
 */
class TokenRepository(private val service: TokenService = TokenService.get()) : ITokenRepository {

    override fun addToken(token: String): Single<Boolean> {
        return service.addToken(TokenRequest(token)).map { it.success }
    }

    override fun deleteToken(token: String): Single<Boolean> {
        return service.deleteToken(TokenRequest(token)).map { it.success }
    }

    /**
     * The old and new tokens go together in one request, so no separate delete and add is needed.
     */
    override fun updateToken(oldToken: String, newToken: String): Single<Boolean> {
        return service.updateToken(TokenUpdateRequest(oldToken, newToken)).map { it.success }
    }
}
