/*
 * Story states for a profile, each carrying the drawable for the indicator and the one for the
 * list indicator.
 */
package com.milaren.app.data.enums

import com.milaren.app.R

enum class ProfileStoryInfo(val indicatorRes: Int, val indicatorListRes: Int) {
    /**
     * Zero means no drawable, since Android resource ids are never 0.
     */
    NO_STORIES(0, 0),
    HAS_STORIES_HAS_NOT_SEEN(R.drawable.ic_user_seen_indicator, R.drawable.story_indicator),
    HAS_STORIES_NO_NOT_SEEN(R.drawable.ic_story_ring_gray, R.drawable.ic_story_ring_gray)
}
