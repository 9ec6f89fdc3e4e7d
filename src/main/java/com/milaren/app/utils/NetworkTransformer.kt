/*
 * Provides RxJava transformers that resubscribe to the upstream when it fails with a
 * RetrofitException of kind NETWORK and pass every other error through unchanged. Each overload
 * uses retryWhen, mapping each error to a signal stream: an item from that stream resubscribes,
 * and an error from it ends the chain. The overloads differ only in where the signal comes from: a
 * snackbar, a Flowable or Observable of booleans, or a Single. A false value is turned into an
 * empty stream. The chain then neither retries nor fails and waits for a later true.
 */
package com.milaren.app.utils

import android.view.View
import com.app.basemodule.utils.RxModalScreen
import com.milaren.app.R
import com.valnolia.data.net.exception.RetrofitException
import io.reactivex.Flowable
import io.reactivex.FlowableTransformer
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.Single
import io.reactivex.SingleTransformer

object NetworkTransformer {

    /**
     * A network failure is answered with the stream from RxModalScreen.snackBar, built with the
     * connection-failure message and the retry label. Any item that stream emits resubscribes to
     * the upstream.
     */
    fun <T> composeOnConnectionError(snackbarView: View): FlowableTransformer<T, T> {
        return FlowableTransformer { observable ->
            observable.retryWhen { errorObservable ->
                return@retryWhen errorObservable
                        .flatMap { exception ->
                            if (exception is RetrofitException && exception.kind == RetrofitException.Kind.NETWORK) RxModalScreen.snackBar(snackbarView, R.string.error_connection_fail, R.string.alert_action_retry)
                            else Flowable.error(exception)
                        }
            }
        }
    }

    /**
     * The boolean source is subscribed again for each network error. A true resubscribes; a false
     * is dropped, so only a later true from the same source retries.
     */
    fun <T> composeOnConnectionError(observableBoolean: Flowable<Boolean>): FlowableTransformer<T, T> {
        return FlowableTransformer { observable ->
            observable.retryWhen { errorObservable ->
                return@retryWhen errorObservable
                        .flatMap { exception ->
                            if (exception is RetrofitException && exception.kind == RetrofitException.Kind.NETWORK) observableBoolean.flatMap {
                                if (it) Flowable.just(it)
                                else Flowable.empty()
                            }
                            else Flowable.error(exception)
                        }
            }
        }
    }

    /**
     * This is the Observable counterpart of the Flowable overload above, with the same true/false
     * handling.
     */
    fun <T> composeOnConnectionError(observableBoolean: Observable<Boolean>): ObservableTransformer<T, T> {
        return ObservableTransformer { observable ->
            observable.retryWhen { errorObservable ->
                return@retryWhen errorObservable
                        .flatMap { exception ->
                            if (exception is RetrofitException && exception.kind == RetrofitException.Kind.NETWORK) observableBoolean.flatMap {
                                if (it) Observable.just(it)
                                else Observable.empty()
                            }
                            else Observable.error(exception)
                        }
            }
        }
    }

    fun <T> composeOnConnectionError(booleanSelector: Single<Boolean>, doOnRetry: (() -> Unit)? = null): SingleTransformer<T, T> {
        return SingleTransformer { single ->
            val flowable = booleanSelector.toFlowable()
            // Single.retryWhen works on Flowables, which is why the selector was converted above.
            // It is subscribed once per network error.
            single.retryWhen { errorEmitter ->
                errorEmitter.flatMap { throwable ->
                    if (throwable is RetrofitException && throwable.kind == RetrofitException.Kind.NETWORK)
                        flowable.flatMap {
                            if (it) {
                                // This runs before the resubscription, so callers can reset state
                                // before the Single runs again.
                                doOnRetry?.invoke()
                                Flowable.just(it)
                            } else Flowable.empty()
                        }
                    else Flowable.error<Boolean>(throwable)
                }
            }
        }
    }
}
