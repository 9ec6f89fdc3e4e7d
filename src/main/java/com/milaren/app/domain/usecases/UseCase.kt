/*
 * Base contract for use cases: run turns Params into a result, and None marks parameterless calls.
 */
package com.milaren.app.domain.usecases

abstract class UseCase<out Type, in Params> {
    abstract fun run(params: Params): Type

    class None
}
