/*
 * Registration method: email or Facebook.
 */
package com.milaren.app.data.enums

enum class RegType {
    EMAIL,
    FACEBOOK
}
