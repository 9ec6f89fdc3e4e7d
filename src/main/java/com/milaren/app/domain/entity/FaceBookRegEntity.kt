package com.milaren.app.domain.entity

import java.io.Serializable

/**
 * The Facebook user's id, name and email, handed on to the registration screen.
 */
class FaceBookRegEntity(
    val id: String?,
    val name: String?,
    val email: String?
) : Serializable
