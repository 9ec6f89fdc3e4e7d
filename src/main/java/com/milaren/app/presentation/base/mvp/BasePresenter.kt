/*
 * Holds the view and, once attached to a view that is a LifecycleOwner, lets Android lifecycle
 * events drive its onCreate through onStop handlers. Each handler only defers to the interface
 * default. onDetach and onDisposeView carry no annotation and run only when called directly.
 */
package com.milaren.app.presentation.base.mvp

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.app.basemodule.presentation.base.BaseMVPView
import com.app.basemodule.presentation.base.IBasePresenter
import io.reactivex.disposables.Disposable

abstract class BasePresenter(private val view: BaseMVPView) : IBasePresenter {

    override fun onDisposeView() {
    }

    open fun getView(): BaseMVPView {
        return view
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    override fun onCreate() {
        super.onCreate()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDetach() {
        super.onDetach()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    override fun onPause() {
        super.onPause()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    override fun onResume() {
        super.onResume()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    override fun onStart() {
        super.onStart()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    override fun onStop() {
        super.onStop()
    }

    override fun onAttach() {
        // The safe cast skips registration for views that are not LifecycleOwners, so lifecycle
        // events never reach their handlers.
        super.onAttach()
        (getView() as? LifecycleOwner)?.lifecycle?.addObserver(this)
    }

    /**
     * The lambda runs at once; a null Disposable is dropped instead of being handed to the view.
     */
    override fun manageDisposable(manageWith: () -> Disposable?) {
        manageWith.invoke()?.let { getView().manageDisposable(it) }
    }
}
