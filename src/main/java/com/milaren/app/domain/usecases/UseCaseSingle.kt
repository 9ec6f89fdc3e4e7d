package com.milaren.app.domain.usecases

import io.reactivex.Single

/**
 * UseCase whose run yields a Single emitting exactly one Type or an error.
 */
abstract class UseCaseSingle<out Type, in Params> : UseCase<Single<Type>, Params>() {
    abstract override fun run(params: Params): Single<Type>
}
