/*
 * Maps each kind of network failure to the string resource holding the message shown for it.
 */
package com.milaren.app.data.network

import com.milaren.app.R

enum class ErrorKind(val stringRes: Int) {
    NETWORK(R.string.error_connection_fail),
    CONVERSION(R.string.error_parse_fail),
    UNEXPECTED(R.string.error_unknown_fail),
    HTTP(R.string.error_http_fail),
    EMPTY(R.string.error_not_found),
    ERROR_UNAUTHORIZED(R.string.error_unauthorized)
}
