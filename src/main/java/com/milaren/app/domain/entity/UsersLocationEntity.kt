/*
 * Pairs a user's id, name and optional avatar with nullable coordinates.
 */
package com.milaren.app.domain.entity

import com.milaren.app.domain.entity.placeinfo.CoordinatesEntity

class UsersLocationEntity(
    val id : Long?,
    val name : String?,
    val avatar : String? = null,
    val location : CoordinatesEntity?
)
