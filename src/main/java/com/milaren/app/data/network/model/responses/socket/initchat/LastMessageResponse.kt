/*
 * Gson model of the newest message in a chat, referenced by ChatResponse and mapped through
 * LastMessageMapper in UserChatsListMapper. Besides text content it may hold an image id, a shared
 * story or post, a call record or media URLs, each nullable, plus sender, chat and read fields.
 */
package com.milaren.app.data.network.model.responses.socket.initchat

import com.milaren.app.data.network.model.responses.posts.PostsResponse
import com.milaren.app.data.network.model.responses.socket.messagetochat.CallMessageResponse
import com.milaren.app.data.network.model.responses.story.StoriesResponse
import com.google.gson.annotations.SerializedName
import java.util.Date

class LastMessageResponse(
    @SerializedName("id") val id: Long?,
    @SerializedName("user_id") val userId: Long?,
    @SerializedName("chat_id") val chatId: Long?,
    @SerializedName("image_id") val imageId: Long?,
    @SerializedName("is_read") val isRead: Long?,
    @SerializedName("iso_time") val isoTime: Date?,
    @SerializedName("story") val story: StoriesResponse?,
    @SerializedName("post") val post: PostsResponse?,
    @SerializedName("content") val content: String?,
    @SerializedName("call") val call: CallMessageResponse?,
    @SerializedName("media") val media: MediaLastMessageResponse?
)
