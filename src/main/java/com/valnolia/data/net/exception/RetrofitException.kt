package com.valnolia.data.net.exception

import com.valnolia.data.net.NetErrorModel
import com.valnolia.data.net.base.BaseResponse
import retrofit2.Response
import retrofit2.Retrofit
import java.io.IOException

/**
 * The one error type of the Retrofit calls (see RxErrorHandlingCallAdapterFactory); [kind] tells
 * what went wrong.
 */
class RetrofitException private constructor(
    message: String?,
    /** The HTTP reply; only set for [Kind.HTTP]. */
    val response: Response<*>?,
    val kind: Kind,
    exception: Throwable?,
    private val retrofit: Retrofit?
) : RuntimeException(message, exception) {

    enum class Kind {
        /** An IOException while talking to the server. */
        NETWORK,
        /** A non-2xx HTTP status. */
        HTTP,
        /** The reply could not be converted. */
        CONVERSION,
        /** Anything else; normally a bug. */
        UNEXPECTED
    }

    /**
     * The server's error model from the body of an HTTP error; null when there is none or the body
     * can't be read. The body is read once, on first access.
     */
    val netError: NetErrorModel? by lazy {
        val body = response?.errorBody() ?: return@lazy null
        try {
            retrofit?.responseBodyConverter<BaseResponse<Any>>(BaseResponse::class.java, emptyArray())
                ?.convert(body)?.error
        } catch (e: IOException) {
            null
        } catch (e: RuntimeException) {
            null
        }
    }

    companion object {
        fun httpError(url: String, response: Response<*>?, retrofit: Retrofit): RetrofitException {
            val message = response?.let { "${it.code()} ${it.message()}" }
            return RetrofitException(message, response, Kind.HTTP, null, retrofit)
        }

        fun networkError(exception: IOException) =
            RetrofitException(exception.message, null, Kind.NETWORK, exception, null)

        fun parseError(exception: Throwable) =
            RetrofitException(exception.message, null, Kind.CONVERSION, exception, null)

        fun unexpectedError(exception: Throwable?) =
            RetrofitException(exception?.message, null, Kind.UNEXPECTED, exception, null)
    }
}
