/*
 * Post request data: place, isMuted and followers have no defaults, while description and audio
 * title default to null.
 */
package com.milaren.app.domain.entity

class SendPostEntity(
    val place: SendPlaceEntity?,
    val description: String? = null,
    val audioTitle: String? = null,
    val isMuted: Boolean,
    val followers: LongArray?
)
