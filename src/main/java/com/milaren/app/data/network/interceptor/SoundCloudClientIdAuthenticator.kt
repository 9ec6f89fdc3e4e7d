/*
 * Recovers from a rejected SoundCloud request by fetching a fresh client id, storing it and
 * replaying the request with that id. OkHttp calls authenticate when a response challenges the
 * request; a returned request is retried, while null hands the failed response back to the caller.
 */
package com.milaren.app.data.network.interceptor

import com.milaren.app.data.network.service.TokenService
import com.milaren.app.data.prefs.LoginSettingsStorage
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import retrofit2.Retrofit
import java.io.IOException

/**
 * [Authenticator] that fetches a new SoundCloud client id and retries the request with it
 */
class SoundCloudClientIdAuthenticator(private val retrofit: Retrofit) : Authenticator {

    companion object {
        private const val CLIENT_ID_QUERY = "client_id"
    }

    @Throws(IOException::class)
    override fun authenticate(route: Route?, response: Response): Request? {

        val soundCloudService = retrofit.create(TokenService::class.java)
        // Runs synchronously on the OkHttp thread and sends the currently stored id along with the
        // token call.
        val soundCloudResponse = soundCloudService.getSoundCloudClientId(
            LoginSettingsStorage.instance.clientIdSoundCloud
        ).execute()

        return if (soundCloudResponse.isSuccessful) {
            // Without a new id the request is not retried.
            val newClientId = soundCloudResponse.body()?.data?.token ?: return null
            // The new id is stored before the retry is built, so later requests pick it up too.
            LoginSettingsStorage.instance.clientIdSoundCloud = newClientId
            // Only the client_id query parameter changes; the path and other parameters stay the
            // same.
            val newUrl = response.request.url.newBuilder()
                .setQueryParameter(CLIENT_ID_QUERY, newClientId)
                .build()

            response.request.newBuilder()
                .url(newUrl)
                .build()

        } else {
            null
        }
    }
}
