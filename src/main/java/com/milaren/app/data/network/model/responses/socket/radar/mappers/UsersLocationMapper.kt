package com.milaren.app.data.network.model.responses.socket.radar.mappers

import com.milaren.app.data.common.Mapper
import com.milaren.app.data.network.model.responses.placeinfo.mappers.PlaceCoordinatesMapper
import com.milaren.app.data.network.model.responses.socket.radar.UserLocationResponse
import com.milaren.app.domain.entity.UsersLocationEntity

import java.util.Locale

object UsersLocationMapper : Mapper<UserLocationResponse?, UsersLocationEntity> {

    /**
     * Usernames are lowercased with Locale.US so the result does not depend on the device locale.
     * Null input still gives an entity, with the other fields null. No coordinates (the user
     * stopped sharing) give a null location, which the radar reads as "remove the marker".
     */
    override fun map(input: UserLocationResponse?) =
        UsersLocationEntity(
            id = input?.userId,
            name = input?.username?.lowercase(Locale.US),
            avatar = input?.avatar,
            location = input?.coordinates?.let { PlaceCoordinatesMapper.map(it) }
        )
}
