/*
 * List helpers over user stories return the first place, the number of distinct users, and whether
 * all stories are seen.
 */
@file:JvmName("StoryOfUserEntityKt")

package com.milaren.app.domain.entity.usersStory

fun List<StoryOfUserEntity>.getPlaceEntity(): PlaceEntity? {
    return firstOrNull()?.story?.place
}

fun List<StoryOfUserEntity>.getDifferentUsersCount(): Int {
    // Stories whose user or user id is null form one group between them.
    return groupBy { it.user?.id }.values.size
}

fun List<StoryOfUserEntity>.isAllSeen(): Boolean {
    forEach {
        if (it.story?.seen == false) {
            return false
        }
    }
    return true
}
