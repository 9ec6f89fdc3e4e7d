/*
 * Kinds of incoming request, each tied to the string resource id of the message shown for it.
 */
package com.milaren.app.domain.entity

import androidx.annotation.StringRes
import com.milaren.app.R

enum class RequestType(@StringRes val messageRes: Int) {
    FRIEND(R.string.wants_to_follow_you),
    FRIEND_PENDING(R.string.pending_friend_request),
    LOCATION(R.string.wants_to_see_your_location)
}
