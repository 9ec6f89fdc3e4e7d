/*
 * Plain data holder with nullable ids, texts, media links and creation date; viewCount defaults to
 * 0.
 */
package com.milaren.app.domain.entity.placeinfo

import java.util.Date

class DotByCityEntity(
    val id: Long?,
    val placeId: Long?,
    val title: String?,
    val city: String?,
    val subtitle: String?,
    val media: String?,
    val thumb: String?,
    val createdAt: Date?,
    val viewCount: Int = 0
)
