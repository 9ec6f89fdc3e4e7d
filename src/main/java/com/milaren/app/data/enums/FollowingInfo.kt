/*
 * Four combinations of the two directions of a following relation.
 */
package com.milaren.app.data.enums

enum class FollowingInfo {
    USER_FOLLOWING_AND_FOLLOWED,
    USER_FOLLOWING_AND_NOT_FOLLOWED,
    USER_NOT_FOLLOWING_AND_FOLLOWED,
    USER_NOT_FOLLOWING_AND_NOT_FOLLOWED
}
