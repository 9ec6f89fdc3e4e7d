/*
 * Publication kinds, serialized by Gson as the annotated lowercase strings.
 */
package com.milaren.app.data.enums

import com.google.gson.annotations.SerializedName

enum class PublicationType {
    @SerializedName("post")
    POST,
    @SerializedName("story")
    STORY,
    @SerializedName("dot")
    DOT
}
