/*
 * Serializable holder for a name with an optional registration type and Facebook id.
 */
package com.milaren.app.domain.entity

import com.milaren.app.data.enums.RegType
import java.io.Serializable

class UserStartRegEntity(
    val name: String?,
    val type: RegType? = null,
    val facebookId: String? = null
) : Serializable
