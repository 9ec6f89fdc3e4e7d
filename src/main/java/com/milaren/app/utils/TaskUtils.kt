/*
 * Wraps this Task as an Observable that emits its result once, via TaskObservable.
 */
package com.milaren.app.utils

import com.google.android.gms.tasks.Task
import io.reactivex.Observable

fun <T> Task<T>.toObservable(): Observable<T> = Observable.create(TaskObservable(this))
