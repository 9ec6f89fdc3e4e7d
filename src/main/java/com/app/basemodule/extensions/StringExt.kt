package com.app.basemodule.extensions

import java.util.Locale

/**
 * Only the digits, e.g. "+1 (555) 010-99" gives "155501099".
 */
fun String.filterDigits() = filter { it.isDigit() }

/**
 * Start (inclusive) and end (exclusive) of the first occurrence of [text]; (-1, -1 + length) when
 * absent.
 */
fun String.getInnerPosition(text: String): Pair<Int, Int> {
    val start = indexOf(text)
    return start to start + text.length
}

/**
 * Drops the characters file systems reserve, and whitespace, so the string can serve as a file name, also
 * inside an FFmpeg command line (split at spaces).
 */
fun String.removeReservedSymbols() = replace(Regex("[|\\\\?*<\":>+\\[\\]/'\\s]"), "")

/**
 * Short form of a count: 999 stays "999", 1500 gives "1.5K", 2000000 gives "2M".
 */
fun Int.getCountingString(): String = when {
    this < 1_000 -> toString()
    this < 1_000_000 -> shortCount(this / 1_000.0, "K")
    else -> shortCount(this / 1_000_000.0, "M")
}

// Plain-function form, as some callers write it.
@JvmName("countingStringOf")
fun getCountingString(count: Int) = count.getCountingString()

// One decimal at most, cut off rather than rounded: 1.99 gives "1.9".
private fun shortCount(value: Double, suffix: String) =
    String.format(Locale.US, "%.1f", Math.floor(value * 10) / 10).removeSuffix(".0") + suffix
