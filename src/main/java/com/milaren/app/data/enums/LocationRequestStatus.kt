/*
 * Three states of a location permission request.
 */
package com.milaren.app.data.enums

enum class LocationRequestStatus {
    LOCATION_NOT_ALLOWED,
    LOCATION_PENDING,
    LOCATION_ALLOWED
}
