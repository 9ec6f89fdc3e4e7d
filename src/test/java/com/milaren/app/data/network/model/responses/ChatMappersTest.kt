/*
 * Each test parses a socket payload with Gson into a response class, using the JSON field names,
 * and passes it through a mapper object to get a chat entity. The assertions show how the mappers
 * rename fields, flatten nested objects, default missing values and turn codes into Booleans. The
 * last two tests check both directions between chat messages and unsent messages, where the unsent
 * timestamp serves as the key.
 */
package com.milaren.app.data.network.model.responses

import com.google.gson.Gson
import com.milaren.app.data.network.model.requests.socket.CallAction
import com.milaren.app.data.network.model.responses.socket.initchat.LastMessageResponse
import com.milaren.app.data.network.model.responses.socket.initchat.OnlineStatusResponse
import com.milaren.app.data.network.model.responses.socket.initchat.PinnedChatResponse
import com.milaren.app.data.network.model.responses.socket.initchat.mappers.LastMessageMapper
import com.milaren.app.data.network.model.responses.socket.initchat.mappers.OnlineStatusMapper
import com.milaren.app.data.network.model.responses.socket.initchat.mappers.PinnedChatMapper
import com.milaren.app.data.network.model.responses.socket.messagetochat.CallMessageResponse
import com.milaren.app.data.network.model.responses.socket.messagetochat.MessageToChatResponse
import com.milaren.app.data.network.model.responses.socket.messagetochat.mappers.CallActionMapper
import com.milaren.app.data.network.model.responses.socket.messagetochat.mappers.MessageToChatMapper
import com.milaren.app.domain.entity.chats.mappers.UnsentMessageEntityMapper
import com.milaren.app.domain.entity.chats.mappers.UnsentMessageMapper
import com.milaren.app.domain.entity.chats.message.MessageToChatEntity
import com.milaren.app.domain.entity.chats.message.MessageUnsentEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Date

/** Socket chat payloads mapped to chat entities, and the unsent-message round trip. */
class ChatMappersTest {

    /**
     * reified T lets the helper pass T::class.java to Gson, so each call names only the response
     * type.
     */
    private inline fun <reified T> json(text: String): T = Gson().fromJson(text, T::class.java)

    @Test
    fun messageMapperCopiesSenderContentCallAndReply() {
        // The sender id comes from the nested user object, call.room_id becomes callInfo.roomId,
        // and reply.media_preview becomes reply.thumb.
        val message = MessageToChatMapper.map(json<MessageToChatResponse>("""{"id":1,"user":{"id":8},"content":"hi",
            "likes_count":3,"call":{"room_id":"r1"},"reply":{"message_id":4,"media_preview":"th.jpg"}}"""))
        assertEquals(8L, message.userId)
        assertEquals("hi", message.content)
        assertEquals(3, message.likeCount)
        assertEquals("r1", message.callInfo?.roomId)
        assertEquals(4L, message.reply?.messageId)
        assertEquals("th.jpg", message.reply?.thumb)
    }

    @Test
    fun messageMapperCountsOnlyOneAsRead() {
        // is_read 1 maps to true; 2 maps to false, so only the value 1 counts as read.
        assertTrue(MessageToChatMapper.map(json<MessageToChatResponse>("""{"is_read":1}""")).isRead)
        assertFalse(MessageToChatMapper.map(json<MessageToChatResponse>("""{"is_read":2}""")).isRead)
    }

    @Test
    fun callActionMapperTreatsMissingActionAsReject() {
        // A call message with a null action maps to REJECT; the result is nullable, hence ?.
        assertEquals(CallAction.REJECT, CallActionMapper.map(CallMessageResponse("r", null, 1, 2, null))?.action)
    }

    @Test
    fun pinnedChatMapperDefaultsToPinnedAndTakesUserFromSameResponse() {
        // The payload has no pinned flag or unread count, yet the chat comes out pinned with 0
        // unread. Its user is built from user_id and username in the same object, with the
        // username lowercased ("AnNa" becomes "anna").
        val chat = PinnedChatMapper.map(json<PinnedChatResponse>("""{"chat_id":1,"user_id":2,"username":"AnNa"}"""))
        assertEquals(1L, chat.id)
        assertTrue(chat.isPinned)
        assertEquals(0, chat.unreadMessagesCount)
        assertEquals(2L, chat.user?.id)
        assertEquals("anna", chat.user?.username)
        assertNull(chat.lastMessage)
    }

    @Test
    fun onlineStatusMapperTreatsOnlyOnlineAsOnline() {
        // Only the status text ONLINE gives isOnline true.
        assertTrue(OnlineStatusMapper.map(json<OnlineStatusResponse>("""{"status":"ONLINE"}""")).isOnline)
        assertFalse(OnlineStatusMapper.map(json<OnlineStatusResponse>("""{"status":"OFFLINE"}""")).isOnline)
    }

    @Test
    fun lastMessageMapperKeepsOnlyStoryAndPostIds() {
        // Of the story and post objects, only their ids are kept; map returns a nullable type,
        // hence !!.
        val last = LastMessageMapper.map(json<LastMessageResponse>("""{"story":{"id":3},"post":{"id":4},"content":"c"}"""))!!
        assertEquals(3L, last.storyId)
        assertEquals(4L, last.postId)
    }

    @Test
    fun unsentMessageWithoutIdGetsCurrentTimeAsTimestamp() {
        val before = System.currentTimeMillis()
        // With no id, the mapper takes the current time as the timestamp, so it must fall between
        // the clock reads before and after the call.
        val unsent = UnsentMessageMapper.map(MessageToChatEntity(id = null, chatId = 2, content = "x", reply = null))
        assertTrue(unsent.timestamp in before..System.currentTimeMillis())
        assertEquals(2L, unsent.chatId)
    }

    @Test
    fun unsentMessageBecomesUnsentChatMessageKeyedByTimestamp() {
        // The timestamp 500 becomes both the message id and its isoTime. The message is marked
        // unsent, and the file path fills both the preview and the original image.
        val message = UnsentMessageEntityMapper.map(MessageUnsentEntity(500L, 2, null, "/f.jpg", null))
        assertEquals(500L, message.id)
        assertEquals(Date(500L), message.isoTime)
        assertFalse(message.isSent)
        assertEquals("/f.jpg", message.images?.prevImage)
        assertEquals("/f.jpg", message.images?.originImage)
    }
}
