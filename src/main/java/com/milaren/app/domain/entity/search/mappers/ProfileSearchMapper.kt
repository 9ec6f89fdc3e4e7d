/*
 * Copies a profile search suggestion into a profile entity field for field: id, username, name,
 * avatar URL and celebrity flag.
 */
package com.milaren.app.domain.entity.search.mappers

import com.milaren.app.data.common.Mapper
import com.milaren.app.domain.entity.profile.ProfileEntity
import com.milaren.app.domain.entity.search.ProfileSuggestionEntity

object ProfileSearchMapper : Mapper<ProfileSuggestionEntity, ProfileEntity> {

    /**
     * Builds a new entity on each call and passes every value through unchanged.
     */
    override fun map(input: ProfileSuggestionEntity): ProfileEntity =
        ProfileEntity(
            id = input.id,
            username = input.username,
            name = input.name,
            avatarUrl = input.avatarUrl,
            isCelebrity = input.isCelebrity,
        )
}
