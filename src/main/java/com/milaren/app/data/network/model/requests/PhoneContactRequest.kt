/*
 * One phone contact for invitations: a display name plus its phone numbers.
 */
package com.milaren.app.data.network.model.requests

import com.google.gson.annotations.SerializedName

class PhoneContactRequest(
    @SerializedName("name")
    val name: String,
    @SerializedName("phones")
    val phones: List<String>
)
