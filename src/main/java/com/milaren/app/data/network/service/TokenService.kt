/*
 * Adds, updates and deletes push tokens with the main API, and fetches the active SoundCloud
 * client id. The three push-token calls return Rx Singles. getSoundCloudClientId returns a plain
 * Retrofit Call, which does nothing until the caller runs it with execute() or enqueue(), and a
 * Call can run only once.
 */
package com.milaren.app.data.network.service

import com.milaren.app.data.network.model.requests.token.TokenRequest
import com.milaren.app.data.network.model.requests.token.TokenUpdateRequest
import com.milaren.app.utils.http.ServiceGenerator
import com.valnolia.data.net.base.BaseResponse
import io.reactivex.Single
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface TokenService {
    companion object {
        private const val ADD_TOKEN = "v1/push_tokens/add"
        private const val UPDATE_TOKEN = "v1/push_tokens/update"
        private const val DELETE_TOKEN = "v1/push_tokens/delete"
        private const val SOUND_CLOUD_TOKEN = "v1/soundcloud/active-soundcloud-token"

        fun get(): TokenService {
            ServiceGenerator.endpoint = ServiceGenerator.apiUrl
            return ServiceGenerator.getRetrofit(
                ServiceGenerator.apiUrl == ServiceGenerator.apiUrl
            ).create(TokenService::class.java)
        }
    }

    @POST(value = ADD_TOKEN)
    fun addToken(@Body updateToken: TokenRequest): Single<BaseResponse<Any>>

    @POST(value = UPDATE_TOKEN)
    fun updateToken(@Body updateToken: TokenUpdateRequest): Single<BaseResponse<Any>>

    /**
     * Deletion is a POST carrying the same TokenRequest body that addToken sends.
     */
    @POST(value = DELETE_TOKEN)
    fun deleteToken(@Body updateToken: TokenRequest): Single<BaseResponse<Any>>


    /**
     * The expired token goes as a query parameter, and the answer is parsed into TokenRequest, the
     * same type used for push-token bodies.
     */
    @GET(value = SOUND_CLOUD_TOKEN)
    fun getSoundCloudClientId(@Query("token") expiredToken: String):
            Call<BaseResponse<TokenRequest>>
}
