/*
 * Builds the profile update request from the domain entity, the opposite direction to the response
 * mappers beside it. Every field passes through unchanged except phone.
 */
package com.milaren.app.data.network.model.responses.profile.mappers

import com.app.basemodule.extensions.filterDigits
import com.milaren.app.data.common.Mapper
import com.milaren.app.data.network.model.requests.ProfileFieldsRequest
import com.milaren.app.domain.entity.profile.ProfileFieldsEntity

object ProfileFieldsMapper : Mapper<ProfileFieldsEntity, ProfileFieldsRequest?> {
    override fun map(input: ProfileFieldsEntity): ProfileFieldsRequest {
        // The phone is passed through filterDigits before it is sent, and a null phone stays null.
        // The override returns a non-null request although the interface type allows null.
        return ProfileFieldsRequest(
            name = input.name,
            username = input.username,
            email = input.email,
            dateOfBirth = input.dateOfBirth,
            description = input.description,
            phone = input.phone?.filterDigits(),
            website = input.website
        )
    }
}
