/*
 * Gson model of a message pushed to a chat over the socket, nesting the sender, any shared story
 * or post, media, reply and call details. All fields are nullable, so consumers must handle any of
 * them being absent.
 */
package com.milaren.app.data.network.model.responses.socket.messagetochat

import com.milaren.app.data.network.model.responses.posts.PostsResponse
import com.milaren.app.data.network.model.responses.socket.initchat.ChatUserResponse
import com.milaren.app.data.network.model.responses.story.StoriesResponse
import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * isRead is read as an Int while isLiked and isDeleted are Booleans, and isoTime must be parseable
 * by the Gson instance as a Date.
 */
class MessageToChatResponse(
    @SerializedName("id")
    val id: Long?,
    @SerializedName("user")
    val user: ChatUserResponse?,
    @SerializedName("chat_id")
    val chatId: Long?,
    @SerializedName("content")
    val content: String?,
    @SerializedName("story")
    val story: StoriesResponse?,
    @SerializedName("post")
    val post: PostsResponse?,
    @SerializedName("media")
    val images: MessageToChatImagesResponse?,
    @SerializedName("reply")
    val reply: ReplyMessageResponse?,
    @SerializedName("call")
    val call: CallMessageResponse?,
    @SerializedName("is_liked")
    val isLiked: Boolean?,
    @SerializedName("deleted")
    val isDeleted: Boolean?,
    @SerializedName("likes_count")
    val likesCount: Int?,
    @SerializedName("is_read")
    val isRead: Int?,
    @SerializedName("iso_time")
    val isoTime: Date?
)
