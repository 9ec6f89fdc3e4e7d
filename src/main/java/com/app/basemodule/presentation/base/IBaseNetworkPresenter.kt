package com.app.basemodule.presentation.base

import io.reactivex.Completable
import io.reactivex.CompletableTransformer
import io.reactivex.Flowable
import io.reactivex.FlowableTransformer
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.Single
import io.reactivex.SingleTransformer
import io.reactivex.disposables.Disposable

interface IBaseNetworkPresenter : IBasePresenter {

    /**
     * Shows the error of a request to the user.
     */
    fun onError(throwable: Throwable)

    fun <T> createRequestTransformer(): FlowableTransformer<T, T>

    fun <T> createRequestObservableTransformer(requestId: Int? = null): ObservableTransformer<T, T>

    fun <T> createRequestTransformerSingle(requestId: Int? = null): SingleTransformer<T, T>

    fun createRequestTransformerCompletable(requestId: Int? = null): CompletableTransformer

    fun <T> createRequestTransformerNoProgressSingle(requestId: Int? = null): SingleTransformer<T, T>

    fun manageDisposable(disposable: Disposable) = manageDisposable { disposable }

    // A request with the view's request handling: results on the main thread, progress and retry
    // on connection errors as the transformers above define them.
    fun <T> Flowable<T>.attachTransformer(): Flowable<T> = compose(createRequestTransformer<T>())

    fun <T> Observable<T>.attachTransformer(): Observable<T> = compose(createRequestObservableTransformer<T>())

    fun <T> Single<T>.attachTransformer(): Single<T> = compose(createRequestTransformerSingle<T>())

    fun Completable.attachTransformer(): Completable = compose(createRequestTransformerCompletable())
}
