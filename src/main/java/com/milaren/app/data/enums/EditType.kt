/*
 * Kinds of settings edit the user can perform.
 */
package com.milaren.app.data.enums

enum class EditType {
    PROFILE,
    POSTS,
    PRIVACY,
    DEFAULT_LOCATION,
    ALLOW_LOCATION,
    PASSWORD
}
