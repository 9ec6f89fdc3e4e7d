/*
 * Converts a possibly null ProfileEntity into a ProfilePostsEntity, copying its fields and
 * lowercasing the username with the default locale.
 */
package com.milaren.app.domain.entity.profile.mappers

import com.milaren.app.data.common.Mapper
import com.milaren.app.domain.entity.profile.ProfileEntity
import com.milaren.app.domain.entity.profile.ProfilePostsEntity
import java.util.Locale

object ProfilePostsMapper : Mapper<ProfileEntity?, ProfilePostsEntity?> {
    /**
     * A null input still yields an entity, with every field null and isCelebrity false.
     */
    override fun map(input: ProfileEntity?): ProfilePostsEntity {
        return ProfilePostsEntity(
            id = input?.id,
            username = input?.username?.lowercase(Locale.getDefault()),
            name = input?.name,
            avatarUrl = input?.avatarUrl,
            isCelebrity = input?.isCelebrity ?: false
        )
    }
}
