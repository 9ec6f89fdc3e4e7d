/*
 * Turns the time elapsed since a `Date` into localized relative-age text through three `Date`
 * extension functions, each taking the Android `Resources` to use. Each measures
 * `System.currentTimeMillis()` minus the date's time and steps up through minutes, hours, days and
 * larger units, stopping at the first unit whose count is under its cap. They differ in rounding,
 * in which string or plural resource each tier uses, and in how far up the units they go. A date
 * in the future gives a negative difference and lands in the "moment ago" branch.
 */
package com.milaren.app.utils

import android.content.res.Resources
import com.milaren.app.R
import java.util.Date
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.max

object DateHelper {

    /**
     * Integer division floors every unit and never goes beyond days. For example, 59.9 minutes
     * gives 59 minutes, 90 minutes gives 1 hour, and 50 hours gives 2 days.
     */
    fun Date.getPostStoriesText(resources: Resources): String {
        val diff = System.currentTimeMillis() - this.time
        val minutes = (diff / (60 * 1000)).toInt()
        return if ((minutes) < 60) {
            if ((minutes) < 1) {
                resources.getString(R.string.moment_ago)
            } else {
                resources.getString(R.string.min_ago, minutes)
            }
        } else {
            val hours: Int = minutes / 60
            return if (hours < 24) {
                resources.getQuantityString(R.plurals.hours_ago, hours, hours)
            } else {
                val day: Int = hours / 24
                resources.getQuantityString(R.plurals.days_ago, day, day)
            }
        }
    }

    /**
     * Uses post-specific strings for the minute and hour tiers and adds weeks and months on top of
     * days, all by flooring integer division.
     */
    fun Date.getCreatePostText(resources: Resources): String {
        val diff = System.currentTimeMillis() - this.time
        val minutes = (diff / (60 * 1000)).toInt()
        return if ((minutes) < 60) {
            if ((minutes) < 1) {
                resources.getString(R.string.moment_ago)
            } else {
                resources.getString(R.string.min_ago_post, minutes)
            }
        } else {
            val hours: Int = minutes / 60
            if (hours < 24) {
                resources.getString(R.string.hours_ago_post, hours)
            } else {
                val day: Int = hours / 24
                if (day < 7) {
                    resources.getQuantityString(R.plurals.days_ago, day, day)
                } else {
                    val week: Int = day / 7
                    if (week < 4) {
                        resources.getQuantityString(R.plurals.week_ago, week, week)
                    } else {
                        // Months count 30-day blocks, so day 28 (week 4) gives 0 here, which the
                        // `max` raises to 1.
                        val month: Int = day / 30
                        resources.getString(R.string.month_ago_post, max(month, 1))
                    }
                }
            }
        }

    }

    /**
     * Mixes rounding per tier and wraps the result in the `was_active` string. The diff is rounded
     * up to minutes, so 30 seconds reads as 1 minute and only a diff of zero or less reads as a
     * moment ago. Hours are floored, but days round up, so 25 hours gives 2 days.
     */
    fun Date.getWasActiveText(resources: Resources): String {
        val diff = System.currentTimeMillis() - this.time
        //convert to minutes
        val minutes = ceil(diff / (60.0 * 1000.0)).toInt()

        var text = if ((minutes) < 60) {
            if (minutes < 1) {
                resources.getString(R.string.moment_ago)
            } else {
                resources.getString(R.string.min_ago, minutes)
            }
        } else {
            val hours: Int = floor(minutes / 60.0).toInt()
            //convert to hours if more than 60 mins
            if (hours < 24) {
                resources.getQuantityString(R.plurals.hours_ago, hours, hours)
            } else {
                val day: Int = ceil(hours / 24.0).toInt()
                if (day < 7) {
                    resources.getQuantityString(R.plurals.days_ago, day, day)
                } else {
                    // Day 7 floors to week 1, and day 28 reaches week 4, moving to months.
                    val week: Int = floor(day / 7.0).toInt()
                    if (week < 4) {
                        resources.getQuantityString(R.plurals.week_ago, week, week)
                    } else {
                        // From 12 months the exact count is dropped: 12–23 months gives the
                        // single-year text, and anything later gives the more-than-a-year text.
                        val month: Int = max(floor(day / 30.0).toInt(), 1)
                        if (month < 12) {
                            resources.getQuantityString(R.plurals.month_ago, month, month)
                        } else {
                            if (month < 24)
                                resources.getString(R.string.year_ago)
                            else
                                resources.getString(R.string.more_than_year_ago)
                        }
                    }
                }
            }
        }

        return resources.getString(R.string.was_active, text)
    }
}
