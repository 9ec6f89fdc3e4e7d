/*
 * OkHttp authenticator that answers an auth challenge by calling refreshToken synchronously,
 * storing the returned token and retrying the failed request with it as a bearer header. A null
 * result, from an unsuccessful call or a body without a token, lets the challenge response reach
 * the caller.
 */
package com.milaren.app.utils.http

import com.milaren.app.data.network.service.AuthService
import com.milaren.app.data.prefs.LoginSettingsStorage
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import retrofit2.Retrofit

class TokenAuthenticator(private val retrofit: Retrofit) : Authenticator {

    override fun authenticate(route: Route?, response: Response): Request? {
        val authResponse = retrofit.create(AuthService::class.java).refreshToken().execute()
        if (authResponse.isSuccessful) {
            authResponse.body()?.data?.token?.let {
                LoginSettingsStorage.instance.token = it
            } ?: return null
        } else {
            return null
        }
        // header() replaces any existing Authorization value. When the refresh fails, the request
        // is not retried.
        return response.request.newBuilder()
            .header(HEADER_KEY, wrapJwtHeader(LoginSettingsStorage.instance.token))
            .build()
    }
}
