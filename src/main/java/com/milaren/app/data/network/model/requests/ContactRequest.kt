/*
 * One contact's phone numbers and emails, sent as one element of a SendContactsRequest list.
 */
package com.milaren.app.data.network.model.requests

import com.google.gson.annotations.SerializedName

class ContactRequest(
    @SerializedName("phone_numbers")
    val phones: List<String>,
    @SerializedName("emails")
    val emails: List<String>
)
