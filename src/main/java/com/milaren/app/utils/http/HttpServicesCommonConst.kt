package com.milaren.app.utils.http

//Unauthorized error
const val UNAUTHORIZED_ERROR_CODE = 401
//User not found error
const val USER_NOT_FOUND_ERROR_CODE = 4003

/**
 * This header name is shared by the bearer interceptor and by TokenAuthenticator.
 */
const val HEADER_KEY = "Authorization"

/**
 * Wraps JWT token value into valid authentication header value.
 */
fun wrapJwtHeader(token: String) = "Bearer $token"
