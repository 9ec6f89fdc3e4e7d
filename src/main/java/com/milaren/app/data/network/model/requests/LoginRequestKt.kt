/*
 * Converts a login entity to LoginRequest, passing email then password positionally.
 */
package com.milaren.app.data.network.model.requests

import com.milaren.app.domain.entity.UserLoginEntity

fun UserLoginEntity.mapToDatasource() = LoginRequest(email, password)
