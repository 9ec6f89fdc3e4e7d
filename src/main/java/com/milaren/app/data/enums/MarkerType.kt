/*
 * Distinguishes clustered map markers from single ones.
 */
package com.milaren.app.data.enums

enum class MarkerType {
    CLUSTER_MARKER,
    SINGLE_MARKER
}
