/*
 * Pairs a media type string with its URL; both may be null.
 */
package com.milaren.app.domain.entity.profile

class MediaFilesEntity(
    val type: String?, val url: String?
)
