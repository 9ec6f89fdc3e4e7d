/*
 * Adds RecyclerView helpers: one hides the keyboard when a scroll moves far enough vertically, and
 * the other reports whether the list sits at its top.
 */
package com.app.basemodule.extensions

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

const val SCROLL_PIX_IMPER = 50

fun RecyclerView.hideKeyboardOnScroll(vertScrollAmount: Int = SCROLL_PIX_IMPER) {
    this.addOnScrollListener(object : RecyclerView.OnScrollListener(){
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // dy is the distance for one callback, not a running total, so slow scrolls that move
            // under 50 pixels per event never hide the keyboard.
            if (abs(dy) >= vertScrollAmount) {
                this@hideKeyboardOnScroll.context?.let { ctx ->
                    if (ctx is Activity) {
                        hideKeyBoard(ctx)
                    }
                }
            }
        }
    })
}

// True when the list is empty or its first child is not scrolled above the top edge
fun RecyclerView.isRecyclerViewAttach():Boolean{
    if (this.childCount > 0) {
        val firstVisibleView = this.getChildAt(0)
        return firstVisibleView.top >= 0
    } else {
        return true
    }
}
