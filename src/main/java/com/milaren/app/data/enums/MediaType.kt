/*
 * Media kinds: image or video.
 */
package com.milaren.app.data.enums

enum class MediaType {
    IMAGE,
    VIDEO
}
