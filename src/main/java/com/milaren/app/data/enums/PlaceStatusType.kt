/*
 * Marks a place as regular, visited or favourite.
 */
package com.milaren.app.data.enums

enum class PlaceStatusType {
    REGULAR,
    VISITED,
    FAVOURITE
}
