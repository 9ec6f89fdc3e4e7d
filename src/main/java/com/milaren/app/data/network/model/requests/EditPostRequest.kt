package com.milaren.app.data.network.model.requests

import com.google.gson.annotations.SerializedName

/**
 * The caption goes under "text", the key SendPostRequest uses for it.
 */
class EditPostRequest(
    @SerializedName("text") var text: String?
)
