/*
 * Converts a password change entity to its request, passing the old password first and then the
 * new one.
 */
package com.milaren.app.data.network.model.requests

import com.milaren.app.domain.entity.placeinfo.ChangePasswordEntity

fun ChangePasswordEntity.mapToDataSource() = ChangePasswordRequest(
    oldPassword,
    newPassword
)
