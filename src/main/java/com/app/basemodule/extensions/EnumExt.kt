/*
 * Converts enum constants to and from their lowercase names, and deserialize does this by
 * searching all of the type's constants.
 */
package com.app.basemodule.extensions

inline fun <reified T : Enum<T>> find(predicate: (T) -> Boolean): T? {
    return enumValues<T>().find(predicate)
}

fun <T : Enum<T>> Enum<T>.serialize() = name.toLowerCase()

operator fun <T : Enum<T>> Enum<T>.component1() = name.toLowerCase()

inline fun <reified T : Enum<T>> deserialize(string: String): T? {
    // Only exact matches count, so the input must already be lowercase: "RED" returns null where
    // "red" would not.
    return find<T> { it.name.toLowerCase() == string }
}
