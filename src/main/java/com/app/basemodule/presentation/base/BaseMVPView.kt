package com.app.basemodule.presentation.base

import io.reactivex.disposables.Disposable

interface BaseMVPView {

    /**
     * Keeps [disposable] until the view goes away, then disposes it.
     */
    fun manageDisposable(disposable: Disposable)

    /**
     * A null result (nothing was subscribed) is ignored.
     */
    fun manageDisposable(manageWith: () -> Disposable?) {
        manageWith()?.let { manageDisposable(it) }
    }
}
