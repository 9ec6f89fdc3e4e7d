/*
 * Uppercases the first character and lowercases the rest, e.g. "hELLO" becomes "Hello".
 */
package com.milaren.app.utils

fun String.toUpperCaseFirstLater(): String {
    if (length == 0) return ""
    return substring(0, 1).toUpperCase() + substring(1).toLowerCase()
}
