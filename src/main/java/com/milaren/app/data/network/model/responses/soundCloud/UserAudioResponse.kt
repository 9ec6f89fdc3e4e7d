/*
 * Gson model mapping the JSON username key onto userName.
 */
package com.milaren.app.data.network.model.responses.soundCloud

import com.google.gson.annotations.SerializedName

class UserAudioResponse(
    @SerializedName("username") val userName: String?
)
