/*
 * Gson request body for sharing a story with text content to the listed user ids.
 */
package com.milaren.app.data.network.model.requests

import com.google.gson.annotations.SerializedName

class StoryShareRequest(
        @SerializedName("story_id")
        var storyId: Long,
        @SerializedName("content")
        var content: String,
        @SerializedName("user_ids")
        var userIds: LongArray
)
