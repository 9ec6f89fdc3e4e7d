/*
 * Lifecycle-aware presenter contract: once an implementation is registered as an observer on a
 * Lifecycle, the annotated methods fire on the matching events, while onAttach, onDetach and
 * onDisposeView must be called directly.
 */
package com.app.basemodule.presentation.base

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import io.reactivex.disposables.Disposable

interface IBasePresenter : LifecycleObserver{

    fun onAttach(){}

    fun onDetach(){}

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate(){}

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart(){}


    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause(){}

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume(){}

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop(){}

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(){}

    fun onDisposeView()

    /**
     * Implementers decide how the supplied Disposable, possibly null, is held.
     */
    fun manageDisposable(manageWith: () -> Disposable?)
}
