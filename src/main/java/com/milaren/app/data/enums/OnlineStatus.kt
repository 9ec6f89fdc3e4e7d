/*
 * Two-state online presence flag.
 */
package com.milaren.app.data.enums

enum class OnlineStatus {
    OFFLINE,
    ONLINE
}
