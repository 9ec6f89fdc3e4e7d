/*
 * Builds RegisterRequest positionally, so the argument order must match its constructor
 * parameters.
 */
package com.milaren.app.data.network.model.requests

import com.milaren.app.domain.entity.UserRegEntity

fun UserRegEntity.mapToDatasource() = RegisterRequest(
    name, email, userName, registrationType, password, accountType, facebookId
)
