/*
 * Scroll listener that calls onLoadMore when the visible items come within ten positions of the
 * list end, or of the start when reversed. Visible positions are read from linear or staggered
 * layout managers, and any other manager counts as position 0. A loading flag set through
 * setLoading blocks further requests until it is cleared, so callers set it to true when a load
 * starts and false when it ends.
 */
package com.milaren.app.utils.endlessScroll

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

abstract class EndlessRecyclerViewScrollListener(
    private val layoutManager: RecyclerView.LayoutManager,
    private val reversed: Boolean = false,
) : RecyclerView.OnScrollListener() {

    companion object {
        private const val VISIBLE_THRESHOLD = 10
    }

    private var loading = false

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (reversed) {
            // In reversed mode this fires when the first visible position is below 10, e.g.
            // position 7 gives 7 - 10 = -3 < 0.
            if (loading.not() && (getFirstVisibleItemPosition() - VISIBLE_THRESHOLD < 0)) {
                onLoadMore()
            }
        } else {
            val totalItemCount = layoutManager.itemCount
            // With 50 items, a last visible position of 41 gives 51 > 50 and loads, while 40 gives
            // exactly 50 and does not.
            if (loading.not() && (getLastVisibleItemPosition() + VISIBLE_THRESHOLD > totalItemCount)) {
                onLoadMore()
            }
        }
    }

    /**
     * @return The minimum position of the first visible items
     */
    private fun getFirstVisibleItemPosition() = when (layoutManager) {
        is LinearLayoutManager -> {
            layoutManager.findFirstVisibleItemPosition()
        }
        is StaggeredGridLayoutManager -> {
            val firstVisibleItemPositions =
                layoutManager.findFirstVisibleItemPositions(IntArray(layoutManager.spanCount))
            firstVisibleItemPositions.minOrNull() ?: 0
        }
        else -> 0
    }

    /**
     * @return The maximum position of all visible items
     */
    private fun getLastVisibleItemPosition() = when (layoutManager) {
        is LinearLayoutManager -> {
            layoutManager.findLastVisibleItemPosition()
        }
        is StaggeredGridLayoutManager -> {
            val lastVisibleItemPositions =
                layoutManager.findLastVisibleItemPositions(IntArray(layoutManager.spanCount))
            lastVisibleItemPositions.maxOrNull() ?: 0
        }
        else -> 0
    }

    open fun setLoading(loading: Boolean) {
        this.loading = loading
    }

    /**
     * Called on scrolling when new items should be loaded.
     */
    abstract fun onLoadMore()
}
