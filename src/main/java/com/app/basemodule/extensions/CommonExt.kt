package com.app.basemodule.extensions

import android.os.Build
import android.util.Log

/**
 * Switches [logd] output and the error stack traces of the presenters.
 */
var logsEnabled = true

fun isOreo() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O

fun logd(message: String, tag: String = "logd") {
    if (logsEnabled) Log.d(tag, message)
}

/**
 * Java-facade style calls (CommonExt.hasOreo()) of the functions above.
 */
object CommonExt {
    fun hasOreo() = isOreo()
    fun isLogsEnabled() = logsEnabled
    fun logd(message: String) = com.app.basemodule.extensions.logd(message)
}
