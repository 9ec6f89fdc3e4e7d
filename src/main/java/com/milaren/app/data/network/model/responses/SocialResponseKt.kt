/*
 * Extension that maps a SocialResponse to a domain TokenDataEntity by copying its auth token.
 */
@file:JvmName("SocialResponseKt")

package com.milaren.app.data.network.model.responses

import com.milaren.app.domain.entity.TokenDataEntity

fun SocialResponse.mapToDomain() = TokenDataEntity(
        authToken = authToken
)
