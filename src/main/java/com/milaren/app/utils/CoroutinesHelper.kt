/*
 * Emits 0, 1, 2 and onward from a cold flow, waiting the given time before each value, the first
 * included. It never completes on its own and stops only when its collector is cancelled.
 */
package com.milaren.app.utils

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

object CoroutinesHelper {

    fun interval(timeInMillis: Long): Flow<Long> = flow {
        var count: Long = 0
        delay(timeInMillis)
        while (true) {
            emit(count)
            count++
            delay(timeInMillis)
        }
    }

}
