/*
 * Wraps the adapters from RxJava2CallAdapterFactory so that errors from a Single, Completable,
 * Observable, Flowable or Maybe arrive as a RetrofitException. get asks the stock factory for an
 * adapter and wraps it. The wrapper maps each throwable by its type: HTTP status errors, JSON
 * parse errors, I/O errors, and then anything else.
 */
package com.valnolia.data.net

import com.valnolia.data.net.exception.RetrofitException
import com.google.gson.JsonSyntaxException

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.functions.Function

import java.io.IOException
import java.lang.reflect.Type
import java.util.concurrent.Callable

import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

/**
 * 异常处理
 */
class RxErrorHandlingCallAdapterFactory private constructor(private val original: RxJava2CallAdapterFactory) : CallAdapter.Factory() {


    /**
     * Keeps the Retrofit instance only to pass it on to RetrofitException.httpError.
     */
    private class RxCallAdapterWrapper<R>(private val retrofit: Retrofit, private val wrapped: CallAdapter<R, Any?>) : CallAdapter<R, Any?> {
        override fun adapt(call: Call<R>): Any? {
            // The wrapped adapter builds the actual reactive type, and the checks below pick the
            // matching onErrorResumeNext overload for it.
            var o = wrapped.adapt(call)
            if (o is Single<*>) {
                return (o as Single<Any>).onErrorResumeNext {
                    Single.error(asRetrofitException(it))
                }
            } else if (o is Completable) {
                return o.onErrorResumeNext {
                    Completable.error(asRetrofitException(it))
                }
            } else if (o is Observable<*>) {
                return (o as Observable<Any>).onErrorResumeNext(Function {
                    Observable.error(asRetrofitException(it))
                })
            } else if (o is Flowable<*>) {
                return (o as Flowable<Any>).onErrorResumeNext(Function {
                    Flowable.error(asRetrofitException(it))
                })
            } else if (o is Maybe<*>) {
                return (o as Maybe<Any>).onErrorResumeNext(Function {
                    // This Maybe.error overload takes a Callable, so the exception is built only
                    // when the error is delivered.
                    Maybe.error(Callable {
                        asRetrofitException(it)
                    })
                })
            }
            // Any other result is returned without error mapping.
            return o
        }

        override fun responseType(): Type {
           return wrapped.responseType()
        }

        /**
         * Each check returns at once, so the first matching type decides the mapping; a null
         * throwable falls through to unexpectedError.
         */
        private fun asRetrofitException(throwable: Throwable?): RetrofitException {
            // We had non-200 http error
            if (throwable is HttpException) {
                val response: Response<*>? = throwable.response()
                // If the response is null, the URL passed is the string "null", because toString
                // is called on a nullable receiver.
                return RetrofitException.httpError(response?.raw()?.request?.url.toString(), response, retrofit)
            }
            // A JsonSyntaxException was thrown while processing the request
            if (throwable is JsonSyntaxException) {
                return RetrofitException.parseError(throwable)
            }
            // We had an IOException error
            if (throwable is IOException) {
                return RetrofitException.networkError(throwable)
            }
            // The error is unknown
            return RetrofitException.unexpectedError(throwable)
        }

    }


    override fun get(returnType: Type, annotations: Array<Annotation?>, retrofit: Retrofit): CallAdapter<*, *>? {
        // Returns null when the stock factory cannot adapt the return type, so Retrofit moves on
        // to the next factory.
        val wrapped = original.get(returnType, annotations, retrofit) as? CallAdapter<Any?, Any?> ?: return null
        return RxCallAdapterWrapper(retrofit, wrapped)
    }


    companion object {
        /**
         * The stock factory subscribes calls on the given scheduler.
         */
        fun createWithScheduler(scheduler: Scheduler): CallAdapter.Factory {
            return RxErrorHandlingCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(scheduler))
        }

        /**
         * The stock factory without a scheduler runs calls synchronously on the subscribing
         * thread.
         */
        fun create(): CallAdapter.Factory {
            return RxErrorHandlingCallAdapterFactory(RxJava2CallAdapterFactory.create())
        }


    }

}
