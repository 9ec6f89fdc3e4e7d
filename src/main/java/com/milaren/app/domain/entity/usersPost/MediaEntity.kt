/*
 * Pairs a media type with its URL; either may be null.
 */
package com.milaren.app.domain.entity.usersPost

import com.milaren.app.data.enums.MediaType

class MediaEntity(
    val type: MediaType?,
    val url: String?
)
