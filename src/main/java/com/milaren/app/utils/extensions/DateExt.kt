/*
 * Formats a Date as a text date, a year, or a weekday name, using the device's default locale and
 * time zone.
 */
package com.milaren.app.utils.extensions

import android.text.format.DateFormat

import java.util.Date

fun Date.getBirthDate(): String {return DateFormat.format("yyyy-MM-dd", this).toString()}

fun Date.getYearOfBirth(): String {return DateFormat.format("yyyy", this).toString()}

fun Date.getDayOfWeek(): String {return DateFormat.format("EEEE", this).toString()}
