package com.milaren.app.utils.swipeLayout

import android.content.Context
import android.util.AttributeSet
import com.chauthai.swipereveallayout.SwipeRevealLayout

/**
 * The swipe row of the chat's message bubbles: the first child (the message time) is revealed
 * when the bubble is dragged aside. Its state is kept by [ViewBinderSyncHelper].
 */
open class SwipeRevealSyncLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SwipeRevealLayout(context, attrs)
