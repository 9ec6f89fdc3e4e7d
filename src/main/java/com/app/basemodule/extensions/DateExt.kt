/*
 * Formats, parses and compares dates with the device's default locale and time zone through
 * Calendar and SimpleDateFormat. The relative checks come in two kinds: isWeekAgo and isMonthAgo
 * measure elapsed milliseconds from now, while isToday, isYesterday, thisMonth and thisWeek
 * compare calendar fields of the date with those of the current moment.
 */
package com.app.basemodule.extensions

import android.content.Context
import android.text.format.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Fixed lengths of 7 × 86,400,000 and 30 × 86,400,000 ms, whatever the length of the actual month.
 */
private const val WEEK_IN_MILLS = 604800000L
private const val MONTH_IN_MILLS = 2592000000L

fun Date.formatted(pattern: String): String = SimpleDateFormat(pattern, Locale.getDefault()).format(this)

/**
 * The reverse of [formatted]; text that does not match the pattern gives null.
 */
fun String.toDate(pattern: String): Date? =
    try { SimpleDateFormat(pattern, Locale.getDefault()).parse(this) } catch (e: ParseException) { null }

fun Date.toCalendar(): Calendar = Calendar.getInstance().apply {
    time = this@toCalendar
}

fun Calendar.year(): Int = this.get(Calendar.YEAR)
fun Calendar.month(): Int = this.get(Calendar.MONTH)
fun Calendar.date(): Int = this.get(Calendar.DATE)
fun Calendar.hourOfDay(): Int = this.get(Calendar.HOUR_OF_DAY)
fun Calendar.minute(): Int = this.get(Calendar.MINUTE)
fun Calendar.dayOfYear(): Int = this.get(Calendar.DAY_OF_YEAR)
fun Calendar.dayOfMonth(): Int = this.get(Calendar.DAY_OF_MONTH)

fun Calendar.toDate(useTimeZone: TimeZone = TimeZone.getDefault()): Date = this.time.apply {
    timeZone = useTimeZone
}

fun Date.defaultFormatted(context: Context): String = DateFormat.getDateFormat(context).format(this)

fun Date.isYesterday(): Boolean = differenceInDaysEquals(1)

fun Date.isToday(): Boolean = differenceInDaysEquals(0)

/**
 * True for any date up to seven days back, and also for any future date, since the difference is
 * then negative.
 */
fun Date.isWeekAgo(): Boolean = System.currentTimeMillis() - this.time <= WEEK_IN_MILLS

fun Date.isMonthAgo(): Boolean = System.currentTimeMillis() - this.time <= MONTH_IN_MILLS

fun Date.thisMonth(): Boolean {
    val cal = Calendar.getInstance()
    val calTemp = Calendar.getInstance()
    cal.timeInMillis = this.time

    return cal.get(Calendar.YEAR) == calTemp.get(Calendar.YEAR) && cal.get(Calendar.MONTH) == calTemp.get(Calendar.MONTH)
}

fun Date.thisWeek(): Boolean {
    val cal = Calendar.getInstance()
    val calTemp = Calendar.getInstance()
    cal.timeInMillis = this.time

    // WEEK_OF_MONTH follows the default locale's first day of week, and the thisMonth check means
    // a date in the same week but the previous month gives false.
    return this.thisMonth() && cal.get(Calendar.WEEK_OF_MONTH) == calTemp.get(Calendar.WEEK_OF_MONTH)
}

/**
 * Compares the calendar day with the day that lies [differenceOfDays] days before now, across month and
 * year boundaries.
 */
private fun Date.differenceInDaysEquals(differenceOfDays: Int): Boolean {
    val cal = Calendar.getInstance()
    cal.timeInMillis = this.time
    val year = cal[Calendar.YEAR]
    val month = cal[Calendar.MONTH]
    val date = cal[Calendar.DATE]

    // Reuses the same Calendar for now: at 00:30 on March 1, a differenceOfDays of 1 moves it to
    // February 28 or 29, which a date on that day then matches.
    cal.timeInMillis = System.currentTimeMillis()
    cal.add(Calendar.DATE, -differenceOfDays)
    return year == cal[Calendar.YEAR] && month == cal[Calendar.MONTH] && cal[Calendar.DATE] == date
}
