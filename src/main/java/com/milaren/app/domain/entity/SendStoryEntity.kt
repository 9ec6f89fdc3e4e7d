/*
 * Story request data with every field optional; followers defaults to an empty array.
 */
package com.milaren.app.domain.entity

class SendStoryEntity(
    val place: SendPlaceEntity? = null,
    val dot: Boolean? = null,
    val isMuted: Boolean? = null,
    val followers: LongArray? = longArrayOf(),
)
