/*
 * Holds an old and a new password, both nullable.
 */
package com.milaren.app.domain.entity.placeinfo

class ChangePasswordEntity(
    val oldPassword: String?,
    val newPassword: String?
)
