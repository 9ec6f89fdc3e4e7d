/*
 * Domain holder of an authorization token, which may be null.
 */
package com.milaren.app.domain.entity

class TokenDataEntity(
    val authToken: String?
)
