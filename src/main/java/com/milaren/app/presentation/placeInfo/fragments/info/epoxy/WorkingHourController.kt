/*
 * Epoxy controller for a place's working-hours list, which shows either one collapsed row or every
 * row. setItems rotates the incoming day strings so the entry containing today's day name comes
 * first, then stores them. isExpandChanged flips the expanded flag. Both call requestModelBuild,
 * and buildModels then reads the stored items and the flag to emit WorkingHoursEpoxyModel_ rows.
 * The rotation is fixed when setItems runs, but buildModels reads today's name again on each
 * build.
 */
package com.milaren.app.presentation.placeInfo.fragments.info.epoxy

import android.content.res.Resources
import com.airbnb.epoxy.EpoxyController
import com.milaren.app.R
import com.milaren.app.utils.extensions.getDayOfWeek
import java.util.Date

class WorkingHourController(
    private val resources: Resources
) : EpoxyController() {

    private var items: List<String> = listOf()
    private var isExpand: Boolean = false

    fun setItems(workingHours: List<String>) {
        this.items = getSortedList(workingHours)
        requestModelBuild()
    }

    // Rotates the list so that it starts with the current day
    private fun getSortedList(workingHours: List<String>): List<String> {
        // If the match is the third of four entries (index 2), the result is entries 3, 4, 1, 2.
        // An empty input yields an empty list, because both subList calls cover the range 0 to 0.
        val sortedList = mutableListOf<String>()
        val currentDayPosition = getCurrentDayIndex(workingHours)

        sortedList.addAll(workingHours.subList(currentDayPosition, workingHours.size))
        sortedList.addAll(workingHours.subList(0, currentDayPosition))

        return sortedList
    }

    private fun getCurrentDayIndex(workingHours: List<String>): Int {
        val currentDay = Date().getDayOfWeek()
        // Takes the first entry whose text contains today's day name as a substring.
        val position = workingHours.indexOfFirst { workingHour -> workingHour.contains(currentDay) }
        return if (position >= 0) {
            position
        } else {
            // When no entry matches, including on an empty list, the start index is 0 and the
            // order stays as given.
            0
        }
    }

    /**
     * Each call toggles between collapsed and expanded and rebuilds the models.
     */
    fun isExpandChanged() {
        this.isExpand = !isExpand
        requestModelBuild()
    }

    override fun buildModels() {
        if (!isExpand) {
            // Collapsed mode shows one row, which is today's after rotation, and shows nothing
            // when there are no items.
            items.firstOrNull()?.let { firstItem ->
                WorkingHoursEpoxyModel_()
                    .id(firstItem)
                    .apply {
                        // Today's day name in the first row is swapped for the localized "today"
                        // string. If the row does not contain that name, as in the no-match
                        // fallback, the text is left unchanged.
                        val todayName = Date().getDayOfWeek()
                        val todayString = resources.getString(R.string.today)
                        val workingHour = firstItem.replace(todayName, todayString)
                        workingHour(workingHour)
                        // The collapsed row is never bold, even though it is the same item that is
                        // bold in expanded mode.
                        isBold(false)
                    }.addTo(this)
            }
        } else {
            // Expanded rows use their position as the id, while the collapsed row uses its text.
            items.forEachIndexed { index, workingHour ->
                WorkingHoursEpoxyModel_()
                    .id(index)
                    .workingHour(workingHour)
                    .isBold(index == BOLD_ITEM_INDEX)
                    .addTo(this)
            }
        }
    }

    companion object {
        /**
         * Index 0 is today's row after rotation, when a matching entry was found.
         */
        const val BOLD_ITEM_INDEX = 0
    }

}
