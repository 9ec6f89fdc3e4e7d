/*
 * Carries one post for a list: its id, text, author profile, place and attached media, each of
 * them nullable.
 */
package com.milaren.app.domain.entity.usersPost

import com.milaren.app.domain.entity.profile.ProfileEntity
import com.milaren.app.domain.entity.usersStory.PlaceEntity

class UserListPostEntity(
    val id: Long?,
    val text:String?,
    val user: ProfileEntity?,
    val place: PlaceEntity?,
    val mediaFiles: List<MediaEntity>?
)
