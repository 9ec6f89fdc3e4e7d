/*
 * Builds SendStoryRequest positionally from the story entity's place, dot, mute flag and
 * followers.
 */
package com.milaren.app.data.network.model.requests

import com.milaren.app.domain.entity.SendStoryEntity

fun SendStoryEntity.mapToDatasource() = SendStoryRequest(
    place, dot, isMuted, followers
)
