/*
 * Narrows UseCase so that run returns an RxJava Single of Type.
 */
package com.milaren.app.domain.usecases

import io.reactivex.Single

abstract class UseCaseSingle<in Params, Type> : UseCase<Single<Type>, Params>() {
    abstract override fun run(params: Params): Single<Type>
}
