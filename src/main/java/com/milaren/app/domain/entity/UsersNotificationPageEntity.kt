/*
 * Holds one page of notifications with its items, a more-pages flag and a total count.
 */
package com.milaren.app.domain.entity

class UsersNotificationPageEntity(
    val hasNext: Boolean?,
    val list: List<UsersNotificationEntity>?,
    val totalCount: Int = 0
)
