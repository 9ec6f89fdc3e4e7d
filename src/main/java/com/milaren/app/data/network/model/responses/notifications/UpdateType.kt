/*
 * Update kinds; with no annotations, Gson matches the constant names exactly.
 */
package com.milaren.app.data.network.model.responses.notifications

enum class UpdateType {
    FOLLOWER,
    POST_LIKE
}
