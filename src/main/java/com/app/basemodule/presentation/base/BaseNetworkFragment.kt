package com.app.basemodule.presentation.base

import com.app.basemodule.R
import com.app.basemodule.utils.RxModalScreen
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Dialogs and progress go to the host activity when it is a [BaseNetworkMVPView]; the
 * subscriptions handed to [manageDisposable] end with the fragment's view.
 */
abstract class BaseNetworkFragment : BaseFragment(), BaseNetworkMVPView {

    private val disposables = CompositeDisposable()

    private val hostView: BaseNetworkMVPView?
        get() = activity as? BaseNetworkMVPView

    override fun stringFromResources(res: Int): String = getString(res)

    override fun showSimpleDialog(msg: CharSequence) {
        hostView?.showSimpleDialog(msg)
    }

    override fun showErrorMessage(msg: CharSequence) {
        hostView?.showErrorMessage(msg)
    }

    override fun showProgress(requestId: Int?) {
        hostView?.showProgress(requestId)
    }

    override fun hideProgress() {
        hostView?.hideProgress()
    }

    // A snackbar on the fragment's view offers the retry; without a view there is none.
    override fun getFlowableForRetries(): Flowable<Boolean> =
        RxModalScreen.snackBar(view, R.string.error_connection_fail, R.string.alert_action_retry)

    override fun getSingleForRetries(): Single<Boolean> =
        RxModalScreen.snackBarForSingle(view, R.string.error_connection_fail, R.string.alert_action_retry)

    override fun manageDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    override fun onDestroyView() {
        disposables.clear()
        hideProgress()
        super.onDestroyView()
    }
}
