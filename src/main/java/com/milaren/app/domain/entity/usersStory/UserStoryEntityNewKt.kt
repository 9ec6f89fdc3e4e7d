/*
 * Returns false only if some story has seen set to false; null items, null flags and empty lists
 * pass.
 */
@file:JvmName("UserStoryEntityNewKt")

package com.milaren.app.domain.entity.usersStory

fun List<StoriesEntity?>.isAllSeen(): Boolean {
    forEach {
        if (it?.seen == false) {
            return false
        }
    }
    return true
}
