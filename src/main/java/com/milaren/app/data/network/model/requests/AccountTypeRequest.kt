/*
 * Body sending the chosen account type under the JSON key account_type.
 */
package com.milaren.app.data.network.model.requests

import com.google.gson.annotations.SerializedName

class AccountTypeRequest(
    @SerializedName("account_type") var accountType: String
)
