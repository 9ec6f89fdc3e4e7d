/*
 * Body uploading a list of contacts, each with phones and emails.
 */
package com.milaren.app.data.network.model.requests

import com.google.gson.annotations.SerializedName

class SendContactsRequest(
    @SerializedName("contacts")
    val contacts: List<ContactRequest>
)
