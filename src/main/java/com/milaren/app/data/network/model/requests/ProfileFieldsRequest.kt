/*
 * Full profile update body; name, username, email, birth date and description are required, while
 * phone and website are nullable. The Date is written using the Gson instance's date handling.
 */
package com.milaren.app.data.network.model.requests

import com.google.gson.annotations.SerializedName
import java.util.Date

class ProfileFieldsRequest(
    @SerializedName("name")
    var name: String,
    @SerializedName("username")
    var username: String,
    @SerializedName("email")
    var email: String,
    @SerializedName("date_of_birth")
    var dateOfBirth: Date,
    @SerializedName("description")
    var description: String,
    @SerializedName("phone")
    var phone: String?,
    @SerializedName("website")
    var website: String?
)
