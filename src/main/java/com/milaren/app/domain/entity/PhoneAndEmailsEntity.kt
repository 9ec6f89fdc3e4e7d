/*
 * Groups a contact's phone numbers and email addresses as two separate lists.
 */
package com.milaren.app.domain.entity

class PhoneAndEmailsEntity(
    val phones: List<String>,
    val emails: List<String>,
)
