/*
 * Turns request failures into a message for the view, and wraps Rx streams so the view hears when
 * a request begins and ends. onError sorts a RetrofitException by kind, then by HTTP code, then
 * falls back to the server message; the result always goes to showErrorMessage. Each transformer
 * factory passes the stream through mainThread(). The Observable and Single variants also apply
 * NetworkTransformer with the view's retry source.
 */
package com.milaren.app.presentation.base.mvp

import com.app.basemodule.extensions.CommonExt
import com.app.basemodule.extensions.mainThread
import com.app.basemodule.presentation.base.BaseNetworkMVPView
import com.app.basemodule.presentation.base.IBaseNetworkPresenter
import com.milaren.app.data.network.ErrorKind
import com.milaren.app.utils.NetworkTransformer
import com.milaren.app.utils.http.UNAUTHORIZED_ERROR_CODE
import com.valnolia.data.net.NetErrorModel
import com.valnolia.data.net.exception.RetrofitException
import io.reactivex.CompletableTransformer
import io.reactivex.FlowableTransformer
import io.reactivex.ObservableTransformer
import io.reactivex.SingleTransformer

/**
 * Keeps its own typed view reference so getView() returns the network-aware view type without a
 * cast.
 */
abstract class BaseNetworkPresenter(private val view: BaseNetworkMVPView) : BasePresenter(view),
    IBaseNetworkPresenter {

    override fun getView(): BaseNetworkMVPView {
        return view
    }

    override fun onError(throwable: Throwable) {
        if (CommonExt.isLogsEnabled()) {
            throwable.printStackTrace()
        }

        val errorMessage: String
        if (throwable is RetrofitException) {
            val kind = throwable.kind
            val adaptedError = throwable.netError

            // Both kinds are tested before the HTTP code, so only errors of any other kind reach
            // the unauthorized check.
            if (kind == RetrofitException.Kind.CONVERSION) {
                errorMessage =
                    getView().stringFromResources(ErrorKind.CONVERSION.stringRes)
            } else if (kind == RetrofitException.Kind.NETWORK) {
                errorMessage =
                    getView().stringFromResources(ErrorKind.NETWORK.stringRes)
            } else {
                // The safe call treats a missing response as not unauthorized, which sends it to
                // the server-message fallback.
                errorMessage = if (throwable.response?.code() == UNAUTHORIZED_ERROR_CODE) {
                    getView().stringFromResources(
                        ErrorKind.ERROR_UNAUTHORIZED.stringRes
                    )
                } else {
                    getMessageToShow(
                        adaptedError
                    )
                }
            }
        } else {
            // A throwable with no message yields the text "null", since toString() is called on
            // the nullable value.
            errorMessage = throwable.message.toString()
        }

        getView().showErrorMessage(errorMessage)
    }

    /**
     * Falls back to the generic unexpected-error string when either the parsed error model or its
     * msg is null.
     */
    private fun getMessageToShow(adaptedError: NetErrorModel?): String {
        return adaptedError?.msg ?: getView().stringFromResources(
            ErrorKind.UNEXPECTED.stringRes
        )
    }

    /**
     * Unlike the other variants, this locks and unlocks the interface with a null id and adds no
     * retry handling.
     */
    override fun <T> createRequestTransformer(): FlowableTransformer<T, T> {
        return FlowableTransformer { flowable ->
            flowable.mainThread()
                .doOnSubscribe { getView().lockInterfaceOnRequest(null) }
                .doFinally { getView().unlockInterfaceAfterRequest(null) }
        }
    }

    /**
     * Ending is reported with doOnTerminate, which fires on completion or error but not on
     * disposal, unlike the doFinally in the other variants.
     */
    override fun <T> createRequestObservableTransformer(requestId: Int?): ObservableTransformer<T, T> {
        return ObservableTransformer { observable ->
            observable.mainThread()
                .compose(
                    NetworkTransformer.composeOnConnectionError(
                        getView().getFlowableForRetries().toObservable()
                    )
                )
                .doOnSubscribe { getView().onRequestBegin(requestId) }
                .doOnTerminate { getView().onRequestTerminate(requestId) }
        }
    }

    override fun <T> createRequestTransformerSingle(requestId: Int?): SingleTransformer<T, T> {
        // Built once when this method runs, so the view's retry Single is read at that moment and
        // reused for every stream composed with the result.
        val transformer =
            NetworkTransformer.composeOnConnectionError<T>(getView().getSingleForRetries()) {
                getView().onRequestTerminate(requestId)
            }
        return SingleTransformer { single ->
            single.mainThread()
                .compose(transformer)
                .doOnSubscribe { getView().onRequestBegin(requestId) }
                .doFinally { getView().onRequestTerminate(requestId) }
        }
    }

    override fun createRequestTransformerCompletable(requestId: Int?): CompletableTransformer {
        return CompletableTransformer { completable ->
            completable.mainThread()
                .doOnSubscribe { getView().onRequestBegin(requestId) }
                .doFinally { getView().onRequestTerminate(requestId) }
        }
    }

    /**
     * Has no doOnSubscribe, so onRequestBegin is never called here while onRequestTerminate still
     * is.
     */
    override fun <T> createRequestTransformerNoProgressSingle(requestId: Int?): SingleTransformer<T, T> {
        val transformer =
            NetworkTransformer.composeOnConnectionError<T>(getView().getSingleForRetries()) {
                getView().onRequestTerminate(requestId)
            }
        return SingleTransformer { single ->
            single.mainThread()
                .compose(transformer)
                .doFinally { getView().onRequestTerminate(requestId) }
        }
    }
}
