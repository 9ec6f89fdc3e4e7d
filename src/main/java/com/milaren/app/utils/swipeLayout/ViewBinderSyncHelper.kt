package com.milaren.app.utils.swipeLayout

import com.chauthai.swipereveallayout.ViewBinderHelper

/**
 * One helper is shared by every bubble of a chat, so a [SwipeRevealSyncLayout] bound under a
 * message id shows that message's open or closed state however the rows are recycled.
 */
class ViewBinderSyncHelper : ViewBinderHelper()
