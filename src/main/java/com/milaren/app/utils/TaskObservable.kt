/*
 * Bridges a Play services Task into an RxJava Observable: on success it emits the single result
 * and then completes, and on failure it emits an error. Nothing is sent once the subscriber has
 * disposed.
 */
package com.milaren.app.utils

import com.google.android.gms.tasks.Task
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

class TaskObservable<T>(private val task: Task<T>) : ObservableOnSubscribe<T> {
    override fun subscribe(emitter: ObservableEmitter<T>) {
        task.addOnSuccessListener { data ->
            if (emitter.isDisposed.not()) {
                emitter.onNext(data)
                emitter.onComplete()
            }
        }.addOnFailureListener { exception ->
            if (emitter.isDisposed.not()) {
                emitter.onError(exception)
            }
        }
    }
}
