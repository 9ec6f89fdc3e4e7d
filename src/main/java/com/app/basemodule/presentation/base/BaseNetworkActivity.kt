/*
 * Implements the network view contract on an activity: progress shows as one reused spinner
 * dialog, messages as alerts skipped once the activity is finishing, and retry prompts as
 * snackbars over the content frame. Subscriptions collect in one container that onDestroy clears
 * before hiding the spinner.
 */
package com.app.basemodule.presentation.base

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import com.app.basemodule.R
import com.app.basemodule.extensions.alert
import com.app.basemodule.extensions.okButton
import com.app.basemodule.extensions.showAlert
import com.app.basemodule.utils.RxModalScreen
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Shows requests' progress as a modal spinner and their messages as alerts; the subscriptions
 * handed to [manageDisposable] end with the activity.
 */
abstract class BaseNetworkActivity : AppCompatActivity(), BaseNetworkMVPView {

    /**
     * clear() in onDestroy disposes every subscription added here.
     */
    private val disposables = CompositeDisposable()
    /**
     * Built by the first showProgress and reused afterwards; null until then.
     */
    private var progressDialog: Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enterPendingTransition()
    }

    override fun finish() {
        super.finish()
        // Has to follow super.finish() for overridePendingTransition to replace the closing
        // animation.
        exitPendingTransition()
    }

    /**
     * The window animation for opening this activity (overridePendingTransition).
     */
    open fun enterPendingTransition() {}

    /**
     * The window animation for leaving this activity.
     */
    open fun exitPendingTransition() {}

    override fun stringFromResources(res: Int): String = getString(res)

    override fun showSimpleDialog(msg: CharSequence) {
        // No alert once the activity is finishing.
        if (!isFinishing) alert {
            setMessage(msg)
            okButton()
        }.show()
    }

    override fun showErrorMessage(msg: CharSequence) {
        if (!isFinishing) showAlert {
            setMessage(msg)
            okButton()
        }
    }

    // Requests may be subscribed on a worker thread (subscribeOn after attachTransformer), so the
    // dialog is always handled on the UI thread.
    override fun showProgress(requestId: Int?) = runOnUiThread {
        if (isFinishing) return@runOnUiThread
        // Built once: no title, only a ProgressBar, not cancellable, and a transparent window so
        // just the spinner appears.
        val dialog = progressDialog ?: Dialog(this).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(ProgressBar(context))
            setCancelable(false)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }.also { progressDialog = it }
        // Overlapping requests calling showProgress share this one dialog instead of stacking
        // several.
        if (!dialog.isShowing) dialog.show()
    }

    /**
     * A single call closes the dialog even if several requests showed it; there is no count of
     * callers.
     */
    override fun hideProgress() = runOnUiThread {
        progressDialog?.takeIf { it.isShowing }?.dismiss()
    }

    /**
     * The root content frame the retry snackbars attach to.
     */
    private val contentView: View?
        get() = findViewById(android.R.id.content)

    override fun getFlowableForRetries(): Flowable<Boolean> =
        RxModalScreen.snackBar(contentView, R.string.error_connection_fail, R.string.alert_action_retry)

    override fun getSingleForRetries(): Single<Boolean> =
        RxModalScreen.snackBarForSingle(contentView, R.string.error_connection_fail, R.string.alert_action_retry)

    override fun manageDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    override fun onDestroy() {
        // Disposing before hiding, so a request still running cannot show the spinner again after
        // it is hidden.
        disposables.clear()
        hideProgress()
        super.onDestroy()
    }
}
