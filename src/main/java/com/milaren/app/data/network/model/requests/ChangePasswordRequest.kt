/*
 * Password change body; Gson writes old_password and new_password from nullable fields.
 */
package com.milaren.app.data.network.model.requests

import com.google.gson.annotations.SerializedName

class ChangePasswordRequest(
    @SerializedName("old_password") var oldPassword: String?,
    @SerializedName("new_password") var newPassword: String?
)
