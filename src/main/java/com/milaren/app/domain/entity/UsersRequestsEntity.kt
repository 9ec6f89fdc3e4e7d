/*
 * Groups the location request, friend request and pending friend request pages.
 */
package com.milaren.app.domain.entity

class UsersRequestsEntity(
    val locationRequests: UsersNotificationPageEntity,
    val friendRequests: UsersNotificationPageEntity,
    var friendPendingRequests: UsersNotificationPageEntity? = null
) {

    /**
     * Sums the three totals and counts a missing pending page as 0, so 2, 3 and null give 5.
     */
    val totalCount: Int get() = locationRequests.totalCount + friendRequests.totalCount + (friendPendingRequests?.totalCount ?: 0)
}
