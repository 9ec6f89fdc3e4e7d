/*
 * Contract for views that attach endless scrolling to a RecyclerView and toggle its loading state.
 */
package com.milaren.app.utils.endlessScroll

import androidx.recyclerview.widget.RecyclerView

interface EndlessScrollable {

    fun setupEndlessScrollListener(lManager: RecyclerView.LayoutManager, view: RecyclerView)

    fun setLoading(isLoading: Boolean)
}
