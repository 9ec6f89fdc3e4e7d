/*
 * Maps a profile response to the smaller author summary used for posts. It keeps only id, name,
 * avatar, the celebrity flag (default false) and the username, which is lowercased with the
 * default locale in the same way as ProfileMapper.
 */
package com.milaren.app.data.network.model.responses.profile.mappers

import com.milaren.app.data.common.Mapper
import com.milaren.app.data.network.model.responses.profile.ProfileResponse
import com.milaren.app.domain.entity.profile.ProfilePostsEntity
import java.util.Locale

object ProfilePostsMapper : Mapper<ProfileResponse?, ProfilePostsEntity> {
    override fun map(input: ProfileResponse?): ProfilePostsEntity {
        return ProfilePostsEntity(
            id = input?.id,
            username = input?.username?.lowercase(Locale.getDefault()),
            name = input?.name,
            avatarUrl = input?.avatar,
            isCelebrity = input?.isCelebrity ?: false
        )
    }
}
