/*
 * Fragment base for endless lists: setupEndlessScrollListener attaches a scroll listener whose
 * load-more trigger calls the subclass's loadMore, and setLoading passes the in-progress flag to
 * that same listener.
 */
package com.milaren.app.presentation.base

import androidx.recyclerview.widget.RecyclerView
import com.milaren.app.utils.endlessScroll.EndlessRecyclerViewScrollListener
import com.milaren.app.utils.endlessScroll.EndlessScrollable

abstract class BaseScrollableFragment : BaseCoreFragment(), EndlessScrollable {

    protected var scrollListener: EndlessRecyclerViewScrollListener? = null
        private set

    override fun setupEndlessScrollListener(lManager: RecyclerView.LayoutManager, view: RecyclerView) {
        scrollListener = object : EndlessRecyclerViewScrollListener(lManager) {
            override fun onLoadMore() {
                loadMore()
            }
        }
        view.addOnScrollListener(scrollListener!!)
    }

    override fun setLoading(isLoading: Boolean) {
        // Does nothing until setupEndlessScrollListener has run.
        scrollListener?.setLoading(isLoading)
    }

    abstract fun loadMore()

}
