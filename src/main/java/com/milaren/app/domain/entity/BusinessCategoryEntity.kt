package com.milaren.app.domain.entity

import java.io.Serializable

/**
 * Passed back between screens as the Serializable extra "selectedProfileType".
 */
class BusinessCategoryEntity(
    val name: String
) : Serializable
