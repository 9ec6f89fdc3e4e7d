/*
 * Builds and caches two Retrofit instances, one for the backend and one for SoundCloud, sharing
 * one Gson setup and an RxJava call adapter on the io scheduler. createService picks the instance
 * by comparing its endpoint with apiUrl and stores that endpoint in a shared field, which
 * getRetrofit uses as the base URL. Both clients log and record traffic. The backend client adds
 * the bearer header and refreshes tokens through TokenAuthenticator, while the SoundCloud client
 * uses SoundCloudClientIdAuthenticator. Each authenticator gets its own plain Retrofit that has no
 * authenticator.
 */
package com.milaren.app.utils.http

import com.milaren.app.MilaRenApplication
import com.milaren.app.data.network.interceptor.SoundCloudClientIdAuthenticator
import com.milaren.app.data.prefs.LoginSettingsStorage
import com.chuckerteam.chucker.api.ChuckerInterceptor
import com.valnolia.data.net.RxErrorHandlingCallAdapterFactory
import com.google.gson.GsonBuilder
import com.ihsanbal.logging.Level
import com.ihsanbal.logging.LoggingInterceptor
import io.reactivex.schedulers.Schedulers
import java.util.Date
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.internal.platform.Platform
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class ServiceGenerator {
    companion object {
        /**
         * Built on first use and then kept, so its base URL is whatever endpoint was set at that
         * moment; later endpoints of the same kind reuse it unchanged.
         */
        var retrofitBase: Retrofit? = null
        var retrofitSoundCloud: Retrofit? = null
        /**
         * Written by every createService call but read only when getRetrofit builds a new
         * instance.
         */
        var endpoint:String = ""

        /**
         * Settings: the backend's base URL and SoundCloud's, from the system properties
         * milaren.api.url and milaren.soundcloud.url; unset, the app's own hosts.
         */
        val apiUrl: String get() = System.getProperty("milaren.api.url") ?: "https://api.service.example/api/"
        val soundCloudUrl: String get() = System.getProperty("milaren.soundcloud.url") ?: "https://api-v2.soundcloud.com/"

        private const val NETWORK = "NETWORK"
        /**
         * In seconds, applied to read, connect and write timeouts on both clients.
         */
        private const val TIME_OUT = 30L

        /**
         * One lazily built Gson serves every converter; Date values are read through
         * DateDeserializer.
         */
        private val gson by lazy {
            GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:sssZZZZZ")
                .registerTypeAdapter(Date::class.java, DateDeserializer())
                .create()
        }

        /**
         * Being inline and reified lets S::class.java resolve at the call site; an endpoint equal
         * to apiUrl selects the backend instance, and any other endpoint selects the SoundCloud
         * one.
         */
        inline fun <reified S> createService(endpoint: String): S {
            this.endpoint = endpoint
            return getRetrofit(endpoint == apiUrl).create(S::class.java)
        }
        private fun loggingInterceptor(): LoggingInterceptor {
            return LoggingInterceptor.Builder()
                .loggable(false)
                .setLevel(Level.BASIC)
                .log(Platform.INFO)
                .request(NETWORK)
                .response(NETWORK)
                .build()
        }

        fun getRetrofit(isBaseRetrofit: Boolean):Retrofit {
            if(isBaseRetrofit) {
                if (retrofitBase == null) {
                    retrofitBase = Retrofit.Builder()
                        .baseUrl(endpoint)
                        .addConverterFactory(GsonConverterFactory.create(gson))
                        .addCallAdapterFactory(RxErrorHandlingCallAdapterFactory.createWithScheduler(Schedulers.io()))
                        .client(buildClient(isBaseRetrofit))

                        .build()
                }
                return retrofitBase as Retrofit
            } else{
                if(retrofitSoundCloud == null) retrofitSoundCloud = Retrofit.Builder()
                    .baseUrl(endpoint)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxErrorHandlingCallAdapterFactory.createWithScheduler(Schedulers.io()))
                    .client(buildClient(isBaseRetrofit))
                    .build()
                return retrofitSoundCloud as Retrofit
            }
        }

        /**
         * Creates Retrofit instance for simple http requests.
         */
        private fun getSimpleRetrofit(): Retrofit {

            // Having no authenticator, a 401 on the refresh or client-id call itself goes back to
            // the caller rather than triggering another refresh. A new client and Retrofit are
            // built on every call.
            val client = OkHttpClient.Builder()
                .addInterceptor(bearerInterceptor())
                .addInterceptor(ChuckerInterceptor(MilaRenApplication.instance.applicationContext))
                .build()

            // Always the backend URL, including for the instance given to
            // SoundCloudClientIdAuthenticator.
            return Retrofit.Builder()
                .baseUrl(apiUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(
                    RxErrorHandlingCallAdapterFactory.createWithScheduler(
                        Schedulers.io()
                    )
                )
                .client(client)
                .build()
        }

        /**
         * Builds an OKHttpClient instance
         *
         * @return the build client
         */
        private fun buildClient(isBaseRetrofit: Boolean): OkHttpClient {
            // Application interceptors run in the order added, so logging and Chucker see the
            // request before the bearer interceptor adds the header.
            return if (isBaseRetrofit) {
                OkHttpClient.Builder()
                    .addInterceptor(loggingInterceptor())
                    .addInterceptor(ChuckerInterceptor(MilaRenApplication.instance.applicationContext))
                    .authenticator( TokenAuthenticator(getSimpleRetrofit()) )
                    .readTimeout(TIME_OUT, TimeUnit.SECONDS)
                    .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                    .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
                    .addInterceptor(bearerInterceptor())
                    .build()
            } else {
                // No bearer header here; auth challenges go to SoundCloudClientIdAuthenticator.
                OkHttpClient.Builder()
                    .addInterceptor(loggingInterceptor())
                    .addInterceptor(ChuckerInterceptor(MilaRenApplication.instance.applicationContext))
                    .authenticator( SoundCloudClientIdAuthenticator(getSimpleRetrofit()) )
                    .readTimeout(TIME_OUT, TimeUnit.SECONDS)
                    .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                    .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
                    .build()
            }
        }

        /**
         * Creates an OkHttp Interceptor wrapper to substitute Bearer token for every request.
         *
         * @return bearer interceptor
         */
        private fun bearerInterceptor() = Interceptor { chain ->
            val originalRequest: Request = chain.request()

            // Read on every request, so a token stored by TokenAuthenticator applies to all later
            // requests.
            val jwt = LoginSettingsStorage.instance.token
            // A request that already carries Authorization, such as a retry built by
            // TokenAuthenticator, keeps its header; a blank token sends the request unchanged.
            val authRequest = if (!originalRequest.headers.names().contains(HEADER_KEY) // request has no auth header yet
                && jwt.isNotBlank()) {
                originalRequest.newBuilder()
                    .addHeader(HEADER_KEY, wrapJwtHeader(jwt))
                    .build()
            } else {
                originalRequest
            }
            chain.proceed(authRequest)
        }
    }
}
