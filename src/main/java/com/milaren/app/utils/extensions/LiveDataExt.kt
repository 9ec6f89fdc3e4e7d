package com.milaren.app.utils.extensions

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations

/**
 * Each emitted value is re-wrapped in a fresh LiveData that holds only that value.
 */
fun <A> LiveData<A>.switchMapOnSelf() = Transformations.switchMap(this) { liveDataFrom(it) }

/**
 * setValue must be called on the main thread.
 */
fun <T> liveDataFrom(source: T): LiveData<T> = MutableLiveData<T>().also { liveData -> liveData.value = source }

/**
 * Observe the LiveData result only once: the first value delivered while
 * [lifecycleOwner] is at least CREATED is passed on, then the observer is removed.
 */
fun <T> LiveData<T>.observeOnceRespectState(lifecycleOwner: LifecycleOwner, observer: Observer<T>) {
    // Values that arrive before CREATED or after destruction are skipped, and the observer stays
    // attached until one is delivered or the owner is destroyed.
    observeForever(object : Observer<T>, LifecycleEventObserver {
        init {
            lifecycleOwner.lifecycle.addObserver(this)
        }

        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                removeObserver(this)
                source.lifecycle.removeObserver(this)
            }
        }

        override fun onChanged(data: T) {
            if (lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                observer.onChanged(data)
                removeObserver(this)
                lifecycleOwner.lifecycle.removeObserver(this)
            }
        }
    })
}
