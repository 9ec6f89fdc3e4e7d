/*
 * Holds one contact's optional name and avatar and a list of phone numbers.
 */
package com.milaren.app.domain.entity

class ContactEntity(
    val name: String?,
    val phone: List<String>,
    val avatar: String?
)
