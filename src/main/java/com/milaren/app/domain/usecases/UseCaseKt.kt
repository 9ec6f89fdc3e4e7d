/*
 * Each call to none() builds a new UseCase.None to pass where a use case takes no parameters.
 */
package com.milaren.app.domain.usecases

fun none() = UseCase.None()
