/*
 * A city entry with its thumbnail and a count, all nullable.
 */
package com.milaren.app.domain.entity.profile

class ProfileDotsEntity(
        val city: String?,
        val thumb: String?,
        val count: Int?
)
