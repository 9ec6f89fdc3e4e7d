package com.app.basemodule.presentation.base

import androidx.annotation.StringRes
import io.reactivex.Flowable
import io.reactivex.Single

/**
 * A view that shows the state of network requests. By default a request shows the progress while
 * it runs ([onRequestBegin] locks the interface, which shows the progress) and hides it at the end.
 */
interface BaseNetworkMVPView : BaseMVPView, LockableView {

    fun stringFromResources(@StringRes res: Int): String

    fun showSimpleDialog(msg: CharSequence)

    fun showErrorMessage(msg: CharSequence)

    fun showErrorMessage(@StringRes msg: Int) = showErrorMessage(stringFromResources(msg))

    fun showProgress(requestId: Int? = null)

    fun hideProgress()

    fun onRequestBegin(requestId: Int?) = lockInterfaceOnRequest(requestId)

    fun onRequestTerminate(requestId: Int?) = unlockInterfaceAfterRequest(requestId)

    override fun lockInterfaceOnRequest(requestId: Int?) = showProgress(requestId)

    override fun unlockInterfaceAfterRequest(requestId: Int?) = hideProgress()

    /**
     * Emits true each time the user asks to retry a request that failed for lack of connection.
     */
    fun getFlowableForRetries(): Flowable<Boolean>

    /**
     * Succeeds with true when the user asks to retry a request that failed for lack of connection.
     */
    fun getSingleForRetries(): Single<Boolean>
}
