/*
 * isFollowed is true for both USER_FOLLOWING states, whatever the reverse direction.
 */
@file:JvmName("FollowingInfoKt")

package com.milaren.app.data.enums

fun FollowingInfo.isFollowed() = this == FollowingInfo.USER_FOLLOWING_AND_FOLLOWED || this == FollowingInfo.USER_FOLLOWING_AND_NOT_FOLLOWED
