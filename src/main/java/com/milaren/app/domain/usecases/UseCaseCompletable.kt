/*
 * Narrows UseCase so that run returns an RxJava Completable instead of a value.
 */
package com.milaren.app.domain.usecases

import io.reactivex.Completable

abstract class UseCaseCompletable<in Params> : UseCase<Completable, Params>() {
    abstract override fun run(params: Params): Completable
}
