/*
 * Carries the email that a password restore is requested for.
 */
package com.milaren.app.domain.entity

class RestorePasswordEntity(
    val email: String?
)
