/*
 * Invitation request body listing phone contacts, each with a name and phones.
 */
package com.milaren.app.data.network.model.requests

import com.google.gson.annotations.SerializedName

class InvitesRequest(
    @SerializedName("contacts")
    val contacts: List<PhoneContactRequest>
)
