/*
 * Describes one notification row about another user, with optional post details and a mutable
 * request type and story indicator. Equality and hashing are written by hand over the same set of
 * ten fields. They leave out postId, postThumb and storyIndicator, so rows that differ only in
 * those fields compare equal and hash alike.
 */
package com.milaren.app.domain.entity

import com.milaren.app.data.enums.ProfileStoryInfo
import com.milaren.app.data.network.model.responses.notifications.UpdateType
import java.util.Date

class UsersNotificationEntity(
    val id: Long? = null,
    val userId: Long? = null,
    val avatarUrl: String? = null,
    val username: String? = null,
    val name : String? = null,
    val dots: String? = null,
    var requestType: RequestType? = null,
    val timeAdded: Date? = null,
    val isCelebrity : Boolean = false,
    val postId : Long? = null,
    val postThumb : String? = null,
    val type : UpdateType? = null,
    var storyIndicator : ProfileStoryInfo = ProfileStoryInfo.NO_STORIES
    ) {
    /**
     * The classes must match exactly, so a subclass instance never equals a base instance.
     * requestType is a var and is compared here, so changing it changes the result of both equals
     * and hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as UsersNotificationEntity

        if (id != other.id) return false
        if (userId != other.userId) return false
        if (username != other.username) return false
        if (name != other.name) return false
        if (avatarUrl != other.avatarUrl) return false
        if (dots != other.dots) return false
        if (requestType != other.requestType) return false
        if (timeAdded != other.timeAdded) return false
        if (type != other.type) return false
        if (isCelebrity != other.isCelebrity) return false

        return true
    }

    /**
     * Combines the fields with multiplier 31, and each null field adds 0. It must cover exactly
     * the fields that equals compares, or equal objects could get different hashes.
     */
    override fun hashCode(): Int {
        var result = userId?.hashCode() ?: 0
        result = 31 * result + (id?.hashCode() ?: 0)
        result = 31 * result + (avatarUrl?.hashCode() ?: 0)
        result = 31 * result + (username?.hashCode() ?: 0)
        result = 31 * result + (dots?.hashCode() ?: 0)
        result = 31 * result + (requestType?.hashCode() ?: 0)
        result = 31 * result + (timeAdded?.hashCode() ?: 0)
        result = 31 * result + isCelebrity.hashCode()
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        return result
    }
}
