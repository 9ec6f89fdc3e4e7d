/*
 * Declares a one-method contract that turns a T value into an R.
 */
package com.milaren.app.data.common

interface Mapper<T, R> {
    fun map(input: T): R
}
