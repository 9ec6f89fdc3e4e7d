/*
 * Sends any value to Logger's debug output, either as a plain call or as a receiver call.
 */
package com.milaren.app.utils.extensions

import com.orhanobut.logger.Logger

fun prettyLog(msg: Any) {
    Logger.d(msg)
}

/**
 * Both functions would compile to the same static JVM signature, so this one gets a different JVM
 * name.
 */
@JvmName("prettyLogReceiver")
fun Any.prettyLog() = prettyLog(this)
