/*
 * Carries the editable profile values. Only accountType, phone and website may be null.
 */
package com.milaren.app.domain.entity.profile

import java.util.Date

class ProfileFieldsEntity(
        val name: String,
        val username: String,
        val email: String,
        val dateOfBirth: Date,
        val accountType: String?,
        val description:String,
        val phone: String? = null,
        val website: String? = null
)
