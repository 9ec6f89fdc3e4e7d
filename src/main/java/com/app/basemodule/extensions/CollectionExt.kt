/*
 * Runs modification with the element's first index; absent elements do nothing.
 */
package com.app.basemodule.extensions

fun <E> List<E>.doWhenIndexIsSafe(elem: E, modification : (List<E>, Int) -> Unit) {
    val index = indexOf(elem)
    if (index >= 0) {
        modification(this, index)
    }
}
