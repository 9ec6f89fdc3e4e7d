/*
 * Two call responses; Gson sends each constant by its name, ACCEPT or REJECT.
 */
package com.milaren.app.data.network.model.requests.socket

enum class CallAction {
    ACCEPT, REJECT
}
