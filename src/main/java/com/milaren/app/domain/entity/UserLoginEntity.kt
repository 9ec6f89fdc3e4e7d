/*
 * Email and password that a login is made with; either may be null.
 */
package com.milaren.app.domain.entity

class UserLoginEntity(
    val email: String?,
    val password: String?
)
