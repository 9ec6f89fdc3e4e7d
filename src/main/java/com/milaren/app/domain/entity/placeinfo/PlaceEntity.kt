package com.milaren.app.domain.entity.placeinfo

/**
 * A last-used place: only its id and title. Not the usersStory PlaceEntity.
 */
class PlaceEntity(
    val id: String?,
    val title: String?
)
