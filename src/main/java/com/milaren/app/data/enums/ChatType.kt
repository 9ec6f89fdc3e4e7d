/*
 * Chat kinds, read and written by Gson as the annotated lowercase strings.
 */
package com.milaren.app.data.enums

import com.google.gson.annotations.SerializedName

enum class ChatType {
    @SerializedName("private")
    PRIVATE,
    @SerializedName("group")
    GROUP
}
