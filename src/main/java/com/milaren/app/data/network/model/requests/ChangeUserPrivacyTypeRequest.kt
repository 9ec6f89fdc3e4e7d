/*
 * Request body setting the user's privacy type, sent as the privacy_type field; null is allowed.
 */
package com.milaren.app.data.network.model.requests

import com.milaren.app.data.enums.UserPrivacyType
import com.google.gson.annotations.SerializedName

class ChangeUserPrivacyTypeRequest(
    @SerializedName("privacy_type") var privacyType: UserPrivacyType?
)
