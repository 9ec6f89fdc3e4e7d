/*
 * Wraps a popup menu, alert dialogs and snack bars as RxJava sources. Each one builds and shows
 * its UI when subscribed, and emits once the user picks a menu item or presses the action. Each
 * source registers a disposable that dismisses the UI. Because the emitter disposes its resource
 * on completion, the UI also closes after the emission, and unsubscribing early closes it too. The
 * snack bar variants emit false right away when there is no view to anchor to.
 */
package com.app.basemodule.utils

import android.app.Activity
import android.view.MenuItem
import android.view.View
import androidx.annotation.MenuRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.PopupMenu
import com.app.basemodule.extensions.alert
import com.app.basemodule.extensions.okButton
import com.google.android.material.snackbar.Snackbar
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.disposables.Disposables

object RxModalScreen {

    /**
     * Gets a [PopupMenu] with menu items specified inside [menuRes]
     */
    fun popupMenu(view: View, @MenuRes menuRes: Int): Observable<MenuItem> {
        // The create block runs once per subscription, so every subscriber gets its own menu
        // instance.
        return Observable.create { e: ObservableEmitter<MenuItem> ->
            PopupMenu(view.context, view).apply {

                // Setup menu
                inflate(menuRes)
                // The disposable is set before show(). Disposal, including the automatic one after
                // onComplete, therefore clears the listener and dismisses the menu.
                e.setDisposable(Disposables.fromAction {
                    // Dispose
                    setOnMenuItemClickListener(null)
                    dismiss()
                })

                // Notify the subscriber
                setOnMenuItemClickListener {
                    // Only the first click reaches the subscriber, because any onNext after
                    // onComplete is ignored. Returning true marks the click as handled.
                    e.onNext(it)
                    e.onComplete()
                    true
                }

                // Show the menu
                show()
            }
        }
    }

    /**
     * Shows alert and emits on [okButton] press.
     */
    fun alert(context: Activity, @StringRes title: Int, @StringRes message: Int, @StringRes okText: Int = android.R.string.ok): Observable<Boolean> {
        // The subscriber receives true followed by completion from the OK button handler. The
        // dialog is created per subscription.
        return Observable.create { e: ObservableEmitter<Boolean> ->
            val alert = context.alert {
                setTitle(title)
                setMessage(message)
                okButton(okText) { e.onNext(true); e.onComplete() }
            }

            // This is registered before show(), so disposing dismisses the dialog, and completion
            // after OK dismisses it as well.
            e.setDisposable(Disposables.fromAction {
                alert.dismiss()
            })
            alert.show()
        }
    }

    /**
     * Shows alert and emits on [okButton] press.
     */
    fun alert(context: Activity, @StringRes title: Int, message: String, @StringRes okText: Int = android.R.string.ok): Observable<Boolean> {
        // This works the same way as the overload above, but the message text is passed as a
        // string instead of a resource id.
        return Observable.create { e: ObservableEmitter<Boolean> ->
            val alert = context.alert {
                setTitle(title)
                setMessage(message)
                okButton(okText) { e.onNext(true); e.onComplete() }
            }

            e.setDisposable(Disposables.fromAction {
                alert.dismiss()
            })
            alert.show()
        }
    }

    /**
     * Shows snack bar and emits when its action is pressed.
     */
    fun snackBar(view: View?, @StringRes resId: Int, actionName: Int = android.R.string.ok): Flowable<Boolean> {
        // When the view is null, the subscriber gets a single false followed by completion. That
        // lets callers tell "nothing shown" apart from an action press, which gives true.
        return if (view != null) {
            // At most one value is emitted, so the LATEST strategy never has to drop anything.
            Flowable.create({ e: FlowableEmitter<Boolean> ->
                Snackbar.make(view, resId, Snackbar.LENGTH_INDEFINITE).apply {
                    e.setDisposable(Disposables.fromAction { dismiss() })
                    setAction(actionName) {
                        e.onNext(true)
                        e.onComplete()
                    }
                    show()
                }
            }, BackpressureStrategy.LATEST)
        } else {
            // Snack bar can't be shown in this case, so we emit dummy value
            Flowable.just(false)
        }
    }

    /**
     * Shows snack bar and emits when its action is pressed.
     */
    fun snackBarForSingle(view: View?, @StringRes resId: Int, actionName: Int = android.R.string.ok): Single<Boolean> {
        return if (view != null) {
            // onSuccess is terminal and triggers the registered disposable, so pressing the action
            // also dismisses the snack bar.
            Single.create { e: SingleEmitter<Boolean> ->
                Snackbar.make(view, resId, Snackbar.LENGTH_INDEFINITE).apply {
                    e.setDisposable(Disposables.fromAction { dismiss() })
                    setAction(actionName) {
                        e.onSuccess(true)
                    }
                    show()
                }
            }
        } else {
            Single.just(false)
        }
    }

}
