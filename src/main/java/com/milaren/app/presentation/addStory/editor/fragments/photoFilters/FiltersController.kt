/*
 * Keeps the selected position in a filter list and moves it one step per swipe. Each move notifies
 * the listener.
 */
package com.milaren.app.presentation.addStory.editor.fragments.photoFilters

import com.milaren.app.domain.entity.FilterInterface

import ja.burhanrashid52.photoeditor.PhotoFilter

class FiltersController {

    private var filters: List<FilterInterface> = emptyList()

    private var currentFilterPosition = 0
    private var listener: ((FilterInterface) -> Unit)? = null

    fun setItems(filters: List<FilterInterface>) {
        this.filters = filters
    }

    /**
     * Needs a list with an item at the current position; setItems leaves the position unchanged.
     */
    fun getCurrentFilter(): PhotoFilter = filters[currentFilterPosition].filter

    fun setListener(listener: (FilterInterface) -> Unit) {
        this.listener = listener
    }

    /**
     * A left swipe advances and a right swipe goes back; at either end nothing changes and the
     * listener is not called. For example, with 3 filters at position 2, a left swipe is ignored.
     */
    fun onSwipe(toLeft: Boolean) {
        if (toLeft && currentFilterPosition < filters.size - 1) {
            currentFilterPosition++
            listener?.invoke(filters[currentFilterPosition])
        }
        if (!toLeft && currentFilterPosition > 0) {
            currentFilterPosition--
            listener?.invoke(filters[currentFilterPosition])
        }
    }
}
